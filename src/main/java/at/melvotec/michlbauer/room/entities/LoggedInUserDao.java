package at.melvotec.michlbauer.room.entities;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * LoggedInUser Data access objects interface
 *
 */
@Dao
public interface LoggedInUserDao {

    /**
     * insert users; a stored user with the same email is replaced, so a login or logout
     * updates its row
     * @param users user objects that should be inserted
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(LoggedInUser... users);

    /**
     * select all users
     * @return livedata
     */
    @Query("SELECT * FROM loggedin_table")
    LiveData<List<LoggedInUser>> getAll();

    /**
     * select all users with the given login state
     * @param loggedIn login state
     * @return livedata
     */
    @Query("SELECT * FROM loggedin_table WHERE loggedIn = :loggedIn")
    LiveData<List<LoggedInUser>> loadByLoggedIn(boolean loggedIn);

    /**
     * select the mails of all users with the given login state
     * @param loggedIn login state
     * @return livedata
     */
    @Query("SELECT email FROM loggedin_table WHERE loggedIn = :loggedIn")
    LiveData<List<String>> loadMailsByLoggedIn(boolean loggedIn);

    /**
     * finds the first user of the given type and login state
     * @param type user type
     * @param loggedIn login state
     * @return livedata, null when no user matches
     */
    @Query("SELECT * FROM loggedin_table WHERE type = :type AND loggedIn = :loggedIn LIMIT 1")
    LiveData<LoggedInUser> findByType(String type, boolean loggedIn);

}
