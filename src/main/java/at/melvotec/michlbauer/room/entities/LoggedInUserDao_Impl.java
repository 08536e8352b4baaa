/*
 * Implements LoggedInUserDao directly on a RoomDatabase. Writes go through one insertion adapter,
 * which binds a LoggedInUser's fields into an INSERT OR REPLACE statement inside a transaction.
 * Each read method acquires a pooled RoomSQLiteQuery, binds its arguments and wraps a Callable in
 * invalidation-tracker LiveData watching loggedin_table. While observed, that LiveData reruns the
 * Callable after every write to the table, so insertAll automatically refreshes all of them. The
 * Callable maps cursor rows back to LoggedInUser objects, and the statement returns to the pool
 * only when the Callable is finalized.
 */
package at.melvotec.michlbauer.room.entities;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
 * Generated implementation of LoggedInUserDao. loggedIn is stored as INTEGER 1 or 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoggedInUserDao_Impl implements LoggedInUserDao {
  // The database that every query and transaction runs through, supplied by the caller.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertAll call.
  private final EntityInsertionAdapter<LoggedInUser> __insertionAdapterOfLoggedInUser;

  public LoggedInUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoggedInUser = new EntityInsertionAdapter<LoggedInUser>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row with the same email before inserting, so logging out rewrites
        // the existing row. The column order here fixes the bind indices 1, 2 and 3 used in bind
        // below.
        return "INSERT OR REPLACE INTO `loggedin_table` (`email`,`type`,`loggedIn`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoggedInUser value) {
        // Null fields are bound as SQL NULL through bindNull rather than passed to bindString.
        if (value.email == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.email);
        }
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        final int _tmp;
        // Example: a user with loggedIn true is written as 1.
        _tmp = value.loggedIn ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
  }

  @Override
  public void insertAll(final LoggedInUser... users) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls back the whole call, so several users passed together are stored all or none.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoggedInUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LoggedInUser>> getAll() {
    final String _sql = "SELECT * FROM loggedin_table";
    // The second argument is the number of placeholders; this query has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list is what the invalidation tracker watches. A write to loggedin_table makes an
    // observed LiveData run call() again and emit a fresh list. The false means the query does not
    // run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"loggedin_table"}, false, new Callable<List<LoggedInUser>>() {
      @Override
      public List<LoggedInUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, failing if a column is missing;
          // the row loop then reads by position.
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedIn");
          // The list is sized to the row count, so an empty table gives an empty list, never null.
          final List<LoggedInUser> _result = new ArrayList<LoggedInUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoggedInUser _item;
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpLoggedIn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLoggedIn);
            // Any nonzero stored value reads as true: 1 gives true, 0 gives false.
            _tmpLoggedIn = _tmp != 0;
            _item = new LoggedInUser(_tmpEmail,_tmpType,_tmpLoggedIn);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes in finally even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is garbage collected, because the
        // LiveData may rerun the same bound query any number of times before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<LoggedInUser>> loadByLoggedIn(final boolean loggedIn) {
    final String _sql = "SELECT * FROM loggedin_table WHERE loggedIn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // true binds 1, so the query matches exactly the rows insertAll stored with loggedIn true.
    _tmp = loggedIn ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"loggedin_table"}, false, new Callable<List<LoggedInUser>>() {
      @Override
      public List<LoggedInUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedIn");
          final List<LoggedInUser> _result = new ArrayList<LoggedInUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LoggedInUser _item;
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpLoggedIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedIn);
            _tmpLoggedIn = _tmp_1 != 0;
            _item = new LoggedInUser(_tmpEmail,_tmpType,_tmpLoggedIn);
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
  public LiveData<List<String>> loadMailsByLoggedIn(final boolean loggedIn) {
    final String _sql = "SELECT email FROM loggedin_table WHERE loggedIn = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = loggedIn ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"loggedin_table"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The query selects a single column, so each value is read by position 0 instead of by
          // name.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // A NULL email becomes a null list entry rather than being skipped.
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
  public LiveData<LoggedInUser> findByType(final String type, final boolean loggedIn) {
    final String _sql = "SELECT * FROM loggedin_table WHERE type = ? AND loggedIn = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null type is bound as NULL. In SQL, "type = NULL" is never true, so such a call matches no
    // row and emits null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = loggedIn ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[]{"loggedin_table"}, false, new Callable<LoggedInUser>() {
      @Override
      public LoggedInUser call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "loggedIn");
          final LoggedInUser _result;
          // LIMIT 1 returns at most one row. When several users match, the query sets no order for
          // which row is returned. With no match, moveToFirst fails and the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpLoggedIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLoggedIn);
            _tmpLoggedIn = _tmp_1 != 0;
            _result = new LoggedInUser(_tmpEmail,_tmpType,_tmpLoggedIn);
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

  // This DAO needs no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
