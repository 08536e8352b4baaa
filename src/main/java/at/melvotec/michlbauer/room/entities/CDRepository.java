/*
 * Gives screens CD rows of one type as LiveData from the Room database, and turns AlbumDO items
 * into CD rows that it writes on RoomDB's executor.
 */
package at.melvotec.michlbauer.room.entities;

import android.app.Application;

import androidx.lifecycle.LiveData;

import at.melvotec.michlbauer.database.models.AlbumDO;

import java.util.List;

public class CDRepository {

    private CDDao mCDDao;

    public CDRepository(Application application) {
        RoomDB db = RoomDB.getDatabase(application);
        mCDDao = db.cdDao();
    }

    public LiveData<List<CD>> getAllCDsByType(final String type) {
        return mCDDao.loadCDsByType(type);
    }

    /**
     * Each AlbumDO is converted on the caller's thread, one CD per album and in the same order. No
     * arguments still queue one insertAll call with an empty array.
     */
    public void insert(final AlbumDO ... albums) {
        final CD[] cds = new CD[albums.length];
        for (int i = 0; i < albums.length; i++) {
            cds[i] = new CD(albums[i]);
        }

        // The write runs later on the database executor.
        RoomDB.databaseWriteExecutor.execute(() -> mCDDao.insertAll(cds));
    }

}
