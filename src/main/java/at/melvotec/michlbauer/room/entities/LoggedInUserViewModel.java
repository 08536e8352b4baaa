/*
 * Exposes the login table to the UI through a ViewModel, so it survives configuration changes. The
 * constructor takes the DAO from RoomDB and creates three LiveData queries once; their getters
 * hand those same objects to every observer. A lookup by type instead creates a new query on each
 * call. insert queues a REPLACE write on RoomDB's write executor, after which the table's observed
 * LiveData re-emit.
 */
package at.melvotec.michlbauer.room.entities;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.Locale;

public class LoggedInUserViewModel extends AndroidViewModel {

    private static final String LOG_TAG = "LoggedInUserViewModel";

    private LoggedInUserDao mLoggedInUserDao;
    private final LiveData<List<LoggedInUser>> mAllUsers;
    private final LiveData<List<LoggedInUser>> mLoggedInUsers;
    private final LiveData<List<String>> mLoggedInUserMails;

    public LoggedInUserViewModel (Application application) {
        super(application);
        mLoggedInUserDao = RoomDB.getDatabase(application).loggedInUserDao();
        mAllUsers = mLoggedInUserDao.getAll();
        // Both filtered queries use true, so they track only users who are logged in.
        mLoggedInUsers = mLoggedInUserDao.loadByLoggedIn(true);
        mLoggedInUserMails = mLoggedInUserDao.loadMailsByLoggedIn(true);
    }

    public LiveData<List<LoggedInUser>> getAllUsers() {
        return mAllUsers;
    }

    public LiveData<List<LoggedInUser>> getLoggedInUsers() {
        return mLoggedInUsers;
    }

    public LiveData<List<String>> getLoggedInUserMails() {
        return mLoggedInUserMails;
    }

    /**
     * Emits the logged-in user of the given type, or null when there is none.
     */
    public LiveData<LoggedInUser> getLoggedInUserByType(String type) {
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "getLoggedInUserByType: type = %s", type));
        // Each call returns a separate LiveData. Callers should observe the returned object rather
        // than calling this again on every update.
        return mLoggedInUserDao.findByType(type, true);
    }

    /**
     * Stores the user, replacing the row of the same email; the write runs later on the database
     * executor.
     */
    public void insert(String email, String type, boolean loggedIn) {
        final LoggedInUser user = new LoggedInUser(email, type, loggedIn);
        // The write runs off the calling thread. The user is built first so the lambda captures a
        // final object.
        RoomDB.databaseWriteExecutor.execute(() -> mLoggedInUserDao.insertAll(user));
        // This log line is written after the write is queued, possibly before the row is stored.
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "mail = %s , type = %s , loggedIn = %b", email, type, loggedIn));
    }

}
