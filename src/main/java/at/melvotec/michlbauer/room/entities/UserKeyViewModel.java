/*
 * Exposes user album keys to the UI as an AndroidViewModel, so the data outlives configuration
 * changes. It creates its own UserKeyRepository and caches the all-keys LiveData at construction;
 * per-email lookups and inserts pass through to the repository with debug logging. Callers of the
 * one-argument getAllUserKeysByMail should keep the returned LiveData, since each call builds a
 * new query.
 */
package at.melvotec.michlbauer.room.entities;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Locale;

public class UserKeyViewModel extends AndroidViewModel {

    private static final String LOG_TAG = "UserKeyViewModel";

    private UserKeyRepository mRepository;
    private final LiveData<List<UserKey>> mAllUserKeys;
    private LiveData<List<UserKey>> mUserKeysByMail = new MutableLiveData<>();

    public UserKeyViewModel (Application application) {
        super(application);
        mRepository = new UserKeyRepository(application);
        mAllUserKeys = mRepository.getAllUserKeys();
    }

    LiveData<List<UserKey>> getAllUserKeys() {
        return mAllUserKeys;
    }
    LiveData<List<UserKey>> getAllUserKeysByMail() {
        return mUserKeysByMail;
    }

    public LiveData<List<UserKey>> getAllUserKeysByMail(String mail) {
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "getAllUserKeysByMail: mail = %s", mail));
        return mRepository.getAllUserKeysByMail(mail);
    }

    /**
     * The insert is queued before logging; the log lists each key bracketed, so keys a and b log "
     * [ a ] [ b ]".
     */
    public void insert(String mail, String ... keys) {
        mRepository.insert(mail, keys);
        StringBuilder sb = new StringBuilder();
        for(String key : keys) {
            sb.append(" [ " + key + " ]");
        }
        Log.d(LOG_TAG, sb.toString());
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "mail = %s , key = %s", mail, sb.toString()));
    }

}
