/*
 * Stores MP3 rows in mp3_table and reads them back for the MP3Dao interface. Writes use two
 * adapters built once in the constructor: one for insert-or-replace and one for a delete matched
 * on mp3Key and albumKey. Each write runs in its own transaction. Reads return LiveData whose
 * Callable reruns the SQL whenever mp3_table is invalidated. The Callable walks the cursor and
 * builds MP3 objects column by column, turning SQL NULL into Java null.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class MP3Dao_Impl implements MP3Dao {
  // Shared by both adapters and every query; it owns the transactions and the invalidation tracker
  // that drives the LiveData results.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MP3> __insertionAdapterOfMP3;

  private final EntityDeletionOrUpdateAdapter<MP3> __deletionAdapterOfMP3;

  public MP3Dao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions must follow the column list in createQuery, from 1 for mp3Key to 8 for
    // number; reordering one side without the other puts values into the wrong columns.
    this.__insertionAdapterOfMP3 = new EntityInsertionAdapter<MP3>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes with an existing key is written in place of the
        // old one, so inserting the same song twice updates it instead of failing.
        return "INSERT OR REPLACE INTO `mp3_table` (`mp3Key`,`albumKey`,`updated`,`cached`,`title`,`mp3Path`,`search`,`number`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MP3 value) {
        // Each String field is bound as SQL NULL when null, because bindString does not accept
        // null; a null in a column declared NOT NULL then makes the insert throw.
        if (value.mp3Key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mp3Key);
        }
        if (value.albumKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.albumKey);
        }
        if (value.updated == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.updated);
        }
        if (value.cached == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cached);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.mp3Path == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mp3Path);
        }
        if (value.search == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.search);
        }
        // number is a primitive int, so it has no null branch and is widened to a long for
        // binding.
        stmt.bindLong(8, value.number);
      }
    };
    // Only deletion is done with this adapter, and its WHERE clause needs both key columns: an MP3
    // with the right mp3Key but another albumKey deletes nothing.
    this.__deletionAdapterOfMP3 = new EntityDeletionOrUpdateAdapter<MP3>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `mp3_table` WHERE `mp3Key` = ? AND `albumKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MP3 value) {
        // A null key binds NULL, and `= NULL` is never true in SQL, so such an entity matches no
        // row.
        if (value.mp3Key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mp3Key);
        }
        if (value.albumKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.albumKey);
        }
      }
    };
  }

  @Override
  public void insertAll(final MP3... mp3s) {
    // Fails fast when the calling thread is inside a suspending transaction, which this blocking
    // transaction must not be nested in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities of the varargs go into this one transaction, so if any insert throws, none of
      // them is kept.
      __insertionAdapterOfMP3.insert(mp3s);
      // Reached only after every insert has returned; endTransaction in the finally then commits,
      // or rolls back when an exception skipped this line.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MP3 mp3) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so callers cannot tell
      // whether a row matched.
      __deletionAdapterOfMP3.handle(mp3);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MP3>> getAll() {
    final String _sql = "SELECT `mp3_table`.`mp3Key` AS `mp3Key`, `mp3_table`.`albumKey` AS `albumKey`, `mp3_table`.`updated` AS `updated`, `mp3_table`.`cached` AS `cached`, `mp3_table`.`title` AS `title`, `mp3_table`.`mp3Path` AS `mp3Path`, `mp3_table`.`search` AS `search`, `mp3_table`.`number` AS `number` FROM mp3_table";
    // With zero arguments the pooled statement needs no binding; it is acquired once here and
    // reused by every rerun of the Callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While observed, the LiveData reruns call() on a background thread each time a write
    // invalidates mp3_table; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mp3_table"}, false, new Callable<List<MP3>>() {
      @Override
      public List<MP3> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once per run rather than per row; getColumnIndexOrThrow
          // throws if the result set lacks one of these columns.
          final int _cursorIndexOfMp3Key = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Key");
          final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "albumKey");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCached = CursorUtil.getColumnIndexOrThrow(_cursor, "cached");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMp3Path = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Path");
          final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "search");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          // Sized to the row count up front; an empty table yields an empty list, never null.
          final List<MP3> _result = new ArrayList<MP3>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MP3 _item;
            final String _tmpMp3Key;
            // Each text column is checked with isNull first so that SQL NULL becomes a Java null.
            if (_cursor.isNull(_cursorIndexOfMp3Key)) {
              _tmpMp3Key = null;
            } else {
              _tmpMp3Key = _cursor.getString(_cursorIndexOfMp3Key);
            }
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
            final String _tmpMp3Path;
            if (_cursor.isNull(_cursorIndexOfMp3Path)) {
              _tmpMp3Path = null;
            } else {
              _tmpMp3Path = _cursor.getString(_cursorIndexOfMp3Path);
            }
            final String _tmpSearch;
            if (_cursor.isNull(_cursorIndexOfSearch)) {
              _tmpSearch = null;
            } else {
              _tmpSearch = _cursor.getString(_cursorIndexOfSearch);
            }
            final int _tmpNumber;
            // Read without a null check because number maps to a primitive int.
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            // Arguments must follow the MP3 constructor's order; swapping two String arguments
            // would still compile and silently mix the fields.
            _item = new MP3(_tmpMp3Key,_tmpAlbumKey,_tmpUpdated,_tmpCached,_tmpTitle,_tmpMp3Path,_tmpSearch,_tmpNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the shared pool only when this Callable is garbage collected;
        // releasing it earlier would let another query reuse it while this LiveData may still
        // rerun.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MP3>> loadByAlbum(final String albumKey) {
    // IN with a single placeholder behaves like equality on albumKey.
    final String _sql = "SELECT * FROM mp3_table WHERE `albumKey` IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null albumKey binds NULL, and `albumKey IN (NULL)` matches nothing, so the list is empty
    // rather than holding the rows whose album is null.
    if (albumKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, albumKey);
    }
    // The argument was bound once above and stays fixed for this LiveData; a different album needs
    // a new call and a new LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mp3_table"}, false, new Callable<List<MP3>>() {
      @Override
      public List<MP3> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMp3Key = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Key");
          final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "albumKey");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCached = CursorUtil.getColumnIndexOrThrow(_cursor, "cached");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMp3Path = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Path");
          final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "search");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final List<MP3> _result = new ArrayList<MP3>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MP3 _item;
            final String _tmpMp3Key;
            if (_cursor.isNull(_cursorIndexOfMp3Key)) {
              _tmpMp3Key = null;
            } else {
              _tmpMp3Key = _cursor.getString(_cursorIndexOfMp3Key);
            }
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
            final String _tmpMp3Path;
            if (_cursor.isNull(_cursorIndexOfMp3Path)) {
              _tmpMp3Path = null;
            } else {
              _tmpMp3Path = _cursor.getString(_cursorIndexOfMp3Path);
            }
            final String _tmpSearch;
            if (_cursor.isNull(_cursorIndexOfSearch)) {
              _tmpSearch = null;
            } else {
              _tmpSearch = _cursor.getString(_cursorIndexOfSearch);
            }
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            _item = new MP3(_tmpMp3Key,_tmpAlbumKey,_tmpUpdated,_tmpCached,_tmpTitle,_tmpMp3Path,_tmpSearch,_tmpNumber);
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
  public LiveData<MP3> findByKey(final String key) {
    // LIKE rather than =, so % and _ inside key act as wildcards (key "ab%" matches any mp3Key
    // starting with ab) and ASCII letters compare case-insensitively under SQLite's default. LIMIT
    // 1 keeps only one of the matches.
    final String _sql = "SELECT * FROM mp3_table WHERE mp3Key LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key makes `LIKE NULL` evaluate to NULL, so no row matches and the LiveData emits
    // null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"mp3_table"}, false, new Callable<MP3>() {
      @Override
      public MP3 call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMp3Key = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Key");
          final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "albumKey");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfCached = CursorUtil.getColumnIndexOrThrow(_cursor, "cached");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMp3Path = CursorUtil.getColumnIndexOrThrow(_cursor, "mp3Path");
          final int _cursorIndexOfSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "search");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final MP3 _result;
          // Only the first row is mapped; on an empty cursor moveToFirst is false and the result
          // becomes null.
          if(_cursor.moveToFirst()) {
            final String _tmpMp3Key;
            if (_cursor.isNull(_cursorIndexOfMp3Key)) {
              _tmpMp3Key = null;
            } else {
              _tmpMp3Key = _cursor.getString(_cursorIndexOfMp3Key);
            }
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
            final String _tmpMp3Path;
            if (_cursor.isNull(_cursorIndexOfMp3Path)) {
              _tmpMp3Path = null;
            } else {
              _tmpMp3Path = _cursor.getString(_cursorIndexOfMp3Path);
            }
            final String _tmpSearch;
            if (_cursor.isNull(_cursorIndexOfSearch)) {
              _tmpSearch = null;
            } else {
              _tmpSearch = _cursor.getString(_cursorIndexOfSearch);
            }
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            _result = new MP3(_tmpMp3Key,_tmpAlbumKey,_tmpUpdated,_tmpCached,_tmpTitle,_tmpMp3Path,_tmpSearch,_tmpNumber);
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

  // The list is empty because every column maps directly to a String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
