/*
 * Sits between the view model and MP3Dao. It keeps one getAll LiveData for all callers, returns a
 * fresh LiveData for each album or key query, and converts SongDO objects into MP3 rows on insert.
 */
package at.melvotec.michlbauer.room.entities;

import android.app.Application;

import androidx.lifecycle.LiveData;

import at.melvotec.michlbauer.database.models.SongDO;

import java.util.ArrayList;
import java.util.List;

public class MP3Repository {
    private MP3Dao mMP3Dao;
    private LiveData<List<MP3>> mAllMP3s;

    MP3Repository(Application application){
        RoomDB db = RoomDB.getDatabase(application);
        mMP3Dao = db.mp3Dao();
        // Fetched once, so every caller of getAllMP3s observes the same list.
        mAllMP3s = mMP3Dao.getAll();
    }

    LiveData<List<MP3>> getAllMP3s() {
        return mAllMP3s;
    }

    public LiveData<List<MP3>> getAllMP3sByAlbum(String albumKey) {
        return mMP3Dao.loadByAlbum(albumKey);
    }

    public LiveData<MP3> getByKey(String key) {
        return mMP3Dao.findByKey(key);
    }

    public void insert(SongDO ... songs) {
        ArrayList<MP3> mp3List = new ArrayList<>();
        for (int i = 0; i < songs.length; i++) {
            SongDO sdo = songs[i];
            // sortKey becomes mp3Key and hashKey becomes albumKey; updated and cached receive the
            // literal words "updated" and "cached".
            MP3 mp = new MP3(sdo.getSortKey(), sdo.getHashKey(), "updated", "cached",
                    sdo.getmTitle(), sdo.getmPath(), sdo.getmSearch(), sdo.getmNummer());
            mp3List.add(mp);
            // Each song goes through its own insertAll call and therefore its own transaction, so
            // a failure midway leaves the earlier songs stored.
            mMP3Dao.insertAll(mp);
        }
    }
}
