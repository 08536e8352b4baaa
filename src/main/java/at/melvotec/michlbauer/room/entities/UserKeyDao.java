package at.melvotec.michlbauer.room.entities;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * UserKey Data access objects interface
 *
 */
@Dao
public interface UserKeyDao {

    /**
     * Interface fields are implicitly public static final.
     */
    CD cd = null;

    /**
     * insert userKeys
     * @param userKeys userKey objects that should be inserted
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public void insertAll(UserKey... userKeys);

    /**
     * remove an userKey
     * @param userKey userKey that should be removed
     */
    @Delete
    public void delete(UserKey userKey);

    /**
     * select all userKeys
     * @return livedata
     */
    @Query("SELECT userkeys_table.albumKey AS albumKey, userkeys_table.email AS email FROM userkeys_table")
    public LiveData<List<UserKey>> getAll();

    /**
     * select all userKeys with the given mail
     * @param mail mail of the user
     * @return livedata
     */
    @Query("SELECT * FROM userkeys_table WHERE email IN (:mail)")
    public LiveData<List<UserKey>> loadKeysByMail(String mail);

    /**
     * finds the first matching userKey
     * @param key album key pattern
     * @return livedata
     */
    @Query("SELECT * FROM userkeys_table WHERE albumKey LIKE :key LIMIT 1")
    LiveData<UserKey> findByKey(String key);

}
