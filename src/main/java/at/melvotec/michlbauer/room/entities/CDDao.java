package at.melvotec.michlbauer.room.entities;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * LiveData queries run off the main thread and re-emit on table changes. insertAll and delete
 * block, and Room rejects them on the main thread unless configured otherwise.
 */
@Dao
public interface CDDao {
    @Query("SELECT * FROM cd")
    LiveData<List<CD>> getAll();

    @Query("SELECT key FROM cd WHERE type = :type")
    LiveData<List<String>> loadKeysByType(String type);

    @Query("SELECT * FROM cd WHERE type = :type")
    LiveData<List<CD>> loadCDsByType(String type);

    @Insert
    void insertAll(CD... cds);

    /**
     * Room matches the row to delete by primary key only.
     */
    @Delete
    void delete(CD cd);

    /**
     * key is backquoted because KEY is an SQL keyword. The LiveData emits null when no row
     * matches.
     */
    @Query("SELECT * FROM cd where `key` = :key")
    LiveData<CD> findByKey(String key);
}
