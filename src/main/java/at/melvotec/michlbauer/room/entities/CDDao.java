/*
 * Gives Room access to cd_table. The query methods return LiveData, which Room fills in the
 * background and re-emits whenever the table changes. insertAll and delete run directly, so Room
 * rejects them on the main thread unless it is configured otherwise.
 */
package at.melvotec.michlbauer.room.entities;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CDDao {
    @Query("SELECT * FROM cd_table")
    LiveData<List<CD>> getAll();

    /**
     * Returns only the keys of rows whose type equals the argument; matching is exact and
     * case-sensitive.
     */
    @Query("SELECT albumKey FROM cd_table WHERE type = :type")
    LiveData<List<String>> loadKeysByType(String type);

    @Query("SELECT * FROM cd_table WHERE type = :type")
    LiveData<List<CD>> loadCDsByType(String type);

    /**
     * REPLACE overwrites any row with the same albumKey, so it serves as both insert and update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(CD... cds);

    /**
     * Room removes the row whose primary key matches the given CD; the other fields are not
     * compared.
     */
    @Delete
    void delete(CD cd);

    /**
     * The LiveData emits null when no row matches.
     */
    @Query("SELECT * FROM cd_table where albumKey = :key")
    LiveData<CD> findByKey(String key);
}
