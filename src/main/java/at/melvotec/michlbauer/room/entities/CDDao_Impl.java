/*
 * Stores and reads CD rows in cd_table through the Room runtime. Writes use two statement adapters
 * built once in the constructor: insertAll upserts every CD it is given, and delete removes one CD
 * by albumKey, each in its own transaction. Reads return LiveData whose Callable turns cursor rows
 * into CD objects, or into bare keys. Each read acquires one RoomSQLiteQuery that every rerun of
 * its Callable shares, and the query goes back to the pool only in finalize. All seven columns are
 * text and may hold NULL.
 */
package at.melvotec.michlbauer.room.entities;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Generated implementation of CDDao. Each LiveData query is bound once and rerun whenever
 * cd_table is invalidated.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CDDao_Impl implements CDDao {
  // Owns the connection, transactions and invalidation tracker that every method here uses.
  private final RoomDatabase __db;

  // Created once per DAO and reused by every insertAll call.
  private final EntityInsertionAdapter<CD> __insertionAdapterOfCD;

  // Created once per DAO and reused by every delete call.
  private final EntityDeletionOrUpdateAdapter<CD> __deletionAdapterOfCD;

  public CDDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCD = new EntityInsertionAdapter<CD>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a CD whose key collides with an existing row overwrites that row
        // instead of failing on the conflict.
        return "INSERT OR REPLACE INTO `cd_table` (`albumKey`,`updated`,`cached`,`title`,`cover`,`type`,`tuning`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CD value) {
        // Placeholders 1 to 7 follow the column list in createQuery, so reordering one side alone
        // stores values in the wrong columns. A null field binds SQL NULL; for example, saving a
        // CD again with a null cover clears the stored cover.
        if (value.albumKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.albumKey);
        }
        if (value.updated == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.updated);
        }
        if (value.cached == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cached);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.cover == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cover);
        }
        if (value.type == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.type);
        }
        if (value.tuning == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.tuning);
        }
      }
    };
    this.__deletionAdapterOfCD = new EntityDeletionOrUpdateAdapter<CD>(__db) {
      @Override
      public String createQuery() {
        // Matches only on albumKey; the other fields of the passed CD play no part.
        return "DELETE FROM `cd_table` WHERE `albumKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CD value) {
        // A null albumKey binds NULL, and albumKey = NULL is never true in SQL, so nothing is
        // deleted.
        if (value.albumKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.albumKey);
        }
      }
    };
  }

  @Override
  public void insertAll(final CD... cds) {
    // Room rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction: if any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back the rows already inserted. An empty array commits an empty
      // transaction.
      __insertionAdapterOfCD.insert(cds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the same transaction wrapping as insertAll; a delete that throws leaves the table
  // unchanged.
  @Override
  public void delete(final CD cd) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped here, so deleting a CD that is
      // not stored passes silently.
      __deletionAdapterOfCD.handle(cd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CD>> getAll() {
    final String _sql = "SELECT * FROM cd_table";
    // Takes no arguments; the statement stays held until finalize below instead of being released
    // after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming cd_table means any write through insertAll or delete reruns this query for active
    // observers; false runs the Callable outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"cd_table"}, false, new Callable<List<CD>>() {
      // Runs on Room's query executor whenever the LiveData becomes active or the table is
      // invalidated, never on the caller's thread.
      @Override
      public List<CD> call() throws Exception {
        // false leaves the cursor as opened, without first copying it into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run; a missing column throws
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "albumKey");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCached = CursorUtil.getColumnIndexOrThrow(_cursor, "cached");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTuning = CursorUtil.getColumnIndexOrThrow(_cursor, "tuning");
          // Sized from the row count so the list never grows; zero rows give an empty list, never
          // null.
          final List<CD> _result = new ArrayList<CD>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CD _item;
            final String _tmpAlbumKey;
            // Each column is checked with isNull and mapped to a null field, so NULL values
            // survive the round trip.
            if (_cursor.isNull(_cursorIndexOfAlbumKey)) {
              _tmpAlbumKey = null;
            } else {
              _tmpAlbumKey = _cursor.getString(_cursorIndexOfAlbumKey);
            }
            final String _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
            }
            final String _tmpCached;
            if (_cursor.isNull(_cursorIndexOfCached)) {
              _tmpCached = null;
            } else {
              _tmpCached = _cursor.getString(_cursorIndexOfCached);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTuning;
            if (_cursor.isNull(_cursorIndexOfTuning)) {
              _tmpTuning = null;
            } else {
              _tmpTuning = _cursor.getString(_cursorIndexOfTuning);
            }
            // The constructor takes type second, which differs from the column order; passing
            // values in column order would put updated into type.
            _item = new CD(_tmpAlbumKey,_tmpType,_tmpUpdated,_tmpCached,_tmpTitle,_tmpCover,_tmpTuning);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failure while mapping a row does not leak the cursor.
          _cursor.close();
        }
      }

      // Returns the shared statement to the pool only once the Callable is collected, because
      // every rerun reuses the statement with its bindings.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<String>> loadKeysByType(final String type) {
    // Selects a single column, which is why each row is read at index 0.
    final String _sql = "SELECT albumKey FROM cd_table WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL; type = NULL matches no row, so the LiveData then holds an empty
    // list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"cd_table"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A row whose albumKey is NULL adds a null entry; it is not skipped.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<CD>> loadCDsByType(final String type) {
    // Uses the same row mapping as getAll, restricted to one type; the argument is bound once, at
    // call time, and every rerun reuses it.
    final String _sql = "SELECT * FROM cd_table WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type yields an empty list here as well.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"cd_table"}, false, new Callable<List<CD>>() {
      @Override
      public List<CD> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "albumKey");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCached = CursorUtil.getColumnIndexOrThrow(_cursor, "cached");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTuning = CursorUtil.getColumnIndexOrThrow(_cursor, "tuning");
          final List<CD> _result = new ArrayList<CD>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CD _item;
            final String _tmpAlbumKey;
            if (_cursor.isNull(_cursorIndexOfAlbumKey)) {
              _tmpAlbumKey = null;
            } else {
              _tmpAlbumKey = _cursor.getString(_cursorIndexOfAlbumKey);
            }
            final String _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
            }
            final String _tmpCached;
            if (_cursor.isNull(_cursorIndexOfCached)) {
              _tmpCached = null;
            } else {
              _tmpCached = _cursor.getString(_cursorIndexOfCached);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTuning;
            if (_cursor.isNull(_cursorIndexOfTuning)) {
              _tmpTuning = null;
            } else {
              _tmpTuning = _cursor.getString(_cursorIndexOfTuning);
            }
            _item = new CD(_tmpAlbumKey,_tmpType,_tmpUpdated,_tmpCached,_tmpTitle,_tmpCover,_tmpTuning);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<CD> findByKey(final String key) {
    // Only the first matching row is mapped; if several rows share the key, the others are
    // ignored.
    final String _sql = "SELECT * FROM cd_table where albumKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"cd_table"}, false, new Callable<CD>() {
      @Override
      public CD call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "albumKey");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCached = CursorUtil.getColumnIndexOrThrow(_cursor, "cached");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTuning = CursorUtil.getColumnIndexOrThrow(_cursor, "tuning");
          final CD _result;
          // moveToFirst returns false on an empty cursor, so an unknown key delivers null to
          // observers rather than throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpAlbumKey;
            if (_cursor.isNull(_cursorIndexOfAlbumKey)) {
              _tmpAlbumKey = null;
            } else {
              _tmpAlbumKey = _cursor.getString(_cursorIndexOfAlbumKey);
            }
            final String _tmpUpdated;
            if (_cursor.isNull(_cursorIndexOfUpdated)) {
              _tmpUpdated = null;
            } else {
              _tmpUpdated = _cursor.getString(_cursorIndexOfUpdated);
            }
            final String _tmpCached;
            if (_cursor.isNull(_cursorIndexOfCached)) {
              _tmpCached = null;
            } else {
              _tmpCached = _cursor.getString(_cursorIndexOfCached);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpTuning;
            if (_cursor.isNull(_cursorIndexOfTuning)) {
              _tmpTuning = null;
            } else {
              _tmpTuning = _cursor.getString(_cursorIndexOfTuning);
            }
            _result = new CD(_tmpAlbumKey,_tmpType,_tmpUpdated,_tmpCached,_tmpTitle,_tmpCover,_tmpTuning);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because every column maps to a String and needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
