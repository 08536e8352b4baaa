/*
 * Sits between UserKeyViewModel and UserKeyDao: the constructor opens the shared RoomDB, takes its
 * DAO and builds the all-keys LiveData once, which getAllUserKeys then reuses. insert builds
 * UserKey objects for one email and several album keys and hands the write to
 * RoomDB.databaseWriteExecutor from a new thread, so the caller never blocks; per-email reads
 * return a fresh LiveData on each call.
 */
package at.melvotec.michlbauer.room.entities;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

public class UserKeyRepository {

    private UserKeyDao mUserKeyDao;
    private LiveData<List<UserKey>> mAllUserKeys;

    UserKeyRepository(Application application) {
        RoomDB db = RoomDB.getDatabase(application);
        mUserKeyDao = db.userKeyDao();
        mAllUserKeys = mUserKeyDao.getAll();
    }

    // Room executes all queries on a separate thread.
    // Observed LiveData will notify the observer when the data has changed.
    LiveData<List<UserKey>> getAllUserKeys() {
        return mAllUserKeys;
    }

    void insert(final String mail, final String ... keys) {
        // One UserKey per key, all with the same mail; mail m with keys a and b gives rows (a, m)
        // and (b, m).
        final UserKey[] userKeys = new UserKey[keys.length];
        for(int i = 0; i < keys.length; i++) {
            userKeys[i] = new UserKey(mail, keys[i]);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                RoomDB.databaseWriteExecutor.execute(() -> {
                    for (String key : keys) {
                        mUserKeyDao.insertAll(userKeys);
                    }
                });
            }
        }).start();

    }

    public LiveData<List<UserKey>> getAllUserKeysByMail(final String mail) {
        return mUserKeyDao.loadKeysByMail(mail);
    }

}
