package at.melvotec.michlbauer.room.entities;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * MP3 Data access objects interface
 *
 */
@Dao
public interface MP3Dao {

    /**
     * insert mp3s, replacing a stored song with the same keys
     * @param mp3s mp3 objects that should be inserted
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(MP3... mp3s);

    /**
     * remove an mp3
     * @param mp3 mp3 that should be removed
     */
    @Delete
    void delete(MP3 mp3);

    /**
     * select all mp3s
     * @return livedata
     */
    @Query("SELECT mp3_table.mp3Key AS mp3Key, mp3_table.albumKey AS albumKey, mp3_table.updated AS updated, mp3_table.cached AS cached, mp3_table.title AS title, mp3_table.mp3Path AS mp3Path, mp3_table.search AS search, mp3_table.number AS number FROM mp3_table")
    LiveData<List<MP3>> getAll();

    /**
     * select all mp3s of the given album
     * @param albumKey key of the album
     * @return livedata
     */
    @Query("SELECT * FROM mp3_table WHERE `albumKey` IN (:albumKey)")
    LiveData<List<MP3>> loadByAlbum(String albumKey);

    /**
     * finds the first matching mp3
     * @param key mp3 key pattern
     * @return livedata
     */
    @Query("SELECT * FROM mp3_table WHERE mp3Key LIKE :key LIMIT 1")
    LiveData<MP3> findByKey(String key);

}
