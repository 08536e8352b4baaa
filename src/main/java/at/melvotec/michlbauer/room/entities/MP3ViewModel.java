/*
 * Holds an MP3Repository for the lifetime of the UI. It exposes the shared list of all MP3s,
 * per-album lists and song inserts, and logs each album lookup and insert.
 */
package at.melvotec.michlbauer.room.entities;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import at.melvotec.michlbauer.database.models.SongDO;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MP3ViewModel extends AndroidViewModel {
    private static final String LOG_TAG = MP3ViewModel.class.getSimpleName();

    private MP3Repository mRepository;
    private final LiveData<List<MP3>> mAllMP3s;

    public MP3ViewModel(Application application) {
        super(application);
        mRepository = new MP3Repository(application);
        // Fetched once, so the same LiveData survives configuration changes together with this
        // view model.
        mAllMP3s = mRepository.getAllMP3s();
    }

    LiveData<List<MP3>> getAllMP3s() {
        return mAllMP3s;
    }
    public LiveData<List<MP3>> getAllMP3sByAlbum(String key) {
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "getAllMP3sByAlbum: albumKey = %s", key));
        return mRepository.getAllMP3sByAlbum(key);
    }

    public void insert(SongDO ... songs) {
        Log.d(LOG_TAG, "Insert: " + Arrays.toString(songs));
        // The write runs on the calling thread; RoomDB allows main-thread queries, so a call from
        // the UI thread blocks it until the inserts finish.
        mRepository.insert(songs);
    }
}
