/*
 * Implements UserKeyDao on a RoomDatabase: writes go through two reusable statement adapters
 * inside a transaction, and reads return LiveData. Each read method acquires a pooled
 * RoomSQLiteQuery, binds its argument once, and hands a Callable to the invalidation tracker,
 * which runs the query when the LiveData is observed and again after userkeys_table changes. The
 * Callable maps cursor rows to UserKey objects and closes the cursor on each run; the pooled
 * statement is released only when the Callable is finalized.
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
public final class UserKeyDao_Impl implements UserKeyDao {
  // The database passed in by RoomDB_Impl, which creates this object once per database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserKey> __insertionAdapterOfUserKey;

  private final EntityDeletionOrUpdateAdapter<UserKey> __deletionAdapterOfUserKey;

  public UserKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE means a UserKey whose (albumKey, email) pair already exists is skipped
    // without error rather than replacing the row.
    this.__insertionAdapterOfUserKey = new EntityInsertionAdapter<UserKey>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `userKeys_table` (`albumKey`,`email`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserKey value) {
        // Placeholders are 1-based and follow the SQL column list: 1 is albumKey, 2 is email; a
        // null field is bound as SQL NULL.
        if (value.albumKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.albumKey);
        }
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
      }
    };
    // Deletion matches on both primary key columns, so only the row with exactly that album key
    // and email goes; if none matches, nothing changes.
    this.__deletionAdapterOfUserKey = new EntityDeletionOrUpdateAdapter<UserKey>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `userKeys_table` WHERE `albumKey` = ? AND `email` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserKey value) {
        if (value.albumKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.albumKey);
        }
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
      }
    };
  }

  @Override
  public void insertAll(final UserKey... userKeys) {
    // Refuses to run inside a suspending transaction; all rows of one varargs call share a
    // transaction, so a failure partway rolls back every row of that call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserKey.insert(userKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserKey userKey) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserKey.handle(userKey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UserKey>> getAll() {
    // Same columns as SELECT *, aliased explicitly; SQLite table names ignore case, so
    // userkeys_table reaches the userKeys_table RoomDB_Impl creates.
    final String _sql = "SELECT `userkeys_table`.`albumKey` AS `albumKey`, `userkeys_table`.`email` AS `email` FROM userkeys_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Writes to the named table re-run the Callable; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"userkeys_table"}, false, new Callable<List<UserKey>>() {
      @Override
      public List<UserKey> call() throws Exception {
        // The cursor is used without copying or a cancellation signal, and finally closes it on
        // every run, including when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name on each run; getColumnIndexOrThrow fails fast if
          // the result lacks a column.
          final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "albumKey");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final List<UserKey> _result = new ArrayList<UserKey>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserKey _item;
            final String _tmpAlbumKey;
            if (_cursor.isNull(_cursorIndexOfAlbumKey)) {
              _tmpAlbumKey = null;
            } else {
              _tmpAlbumKey = _cursor.getString(_cursorIndexOfAlbumKey);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            // UserKey takes email first, so the arguments are reversed relative to the read order.
            _item = new UserKey(_tmpEmail,_tmpAlbumKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement when the Callable is garbage collected; until then it stays
      // bound and is reused on each re-run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<UserKey>> loadKeysByMail(final String mail) {
    final String _sql = "SELECT * FROM userkeys_table WHERE email IN (?)";
    // With one value, email IN (?) behaves as email = ?; a null mail binds NULL, which matches no
    // row and yields an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mail);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"userkeys_table"}, false, new Callable<List<UserKey>>() {
      @Override
      public List<UserKey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "albumKey");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final List<UserKey> _result = new ArrayList<UserKey>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserKey _item;
            final String _tmpAlbumKey;
            if (_cursor.isNull(_cursorIndexOfAlbumKey)) {
              _tmpAlbumKey = null;
            } else {
              _tmpAlbumKey = _cursor.getString(_cursorIndexOfAlbumKey);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _item = new UserKey(_tmpEmail,_tmpAlbumKey);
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
  public LiveData<UserKey> findByKey(final String key) {
    // LIKE treats % and _ in key as wildcards and ignores ASCII case; LIMIT 1 keeps one matching
    // row, and with no ORDER BY that is whichever row SQLite returns first.
    final String _sql = "SELECT * FROM userkeys_table WHERE albumKey LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"userkeys_table"}, false, new Callable<UserKey>() {
      @Override
      public UserKey call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "albumKey");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final UserKey _result;
          // moveToFirst is false on an empty result, so the LiveData then carries null instead of
          // a UserKey.
          if(_cursor.moveToFirst()) {
            final String _tmpAlbumKey;
            if (_cursor.isNull(_cursorIndexOfAlbumKey)) {
              _tmpAlbumKey = null;
            } else {
              _tmpAlbumKey = _cursor.getString(_cursorIndexOfAlbumKey);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result = new UserKey(_tmpEmail,_tmpAlbumKey);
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

  // This DAO needs no type converters, so the list RoomDB_Impl collects for it is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
