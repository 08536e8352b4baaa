/*
 * Implements the app's Room database over four tables: logged-in users, per-user album keys, CDs
 * and MP3s. createOpenHelper attaches a RoomOpenHelper delegate that creates, drops, validates and
 * opens the schema at version 3, and these hooks run as the SQLite file is created, migrated or
 * opened. onOpen stores the open database and starts the invalidation tracker that
 * createInvalidationTracker built over the same four table names, which is what lets the DAOs'
 * LiveData queries re-run after writes. Each DAO accessor lazily builds one implementation bound
 * to this database and returns that same instance afterwards.
 */
package at.melvotec.michlbauer.room.entities;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDB_Impl extends RoomDB {
  // Each DAO field starts null and is filled once by its accessor; volatile lets the unlocked
  // first check see an instance another thread published inside the synchronized block.
  private volatile LoggedInUserDao _loggedInUserDao;

  private volatile UserKeyDao _userKeyDao;

  private volatile CDDao _cDDao;

  private volatile MP3Dao _mP3Dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version, and the two strings after the delegate are the hashes
    // RoomOpenHelper compares with what the database file holds to decide whether the schema
    // matches or must migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types, NOT NULL flags and PRIMARY KEY lists must agree with onValidateSchema
        // below, since a file created here is later checked against those TableInfo objects; the
        // composite keys make a userKeys row unique per (albumKey, email) pair and an mp3 row per
        // (mp3Key, albumKey) pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `loggedin_table` (`email` TEXT NOT NULL, `type` TEXT, `loggedIn` INTEGER NOT NULL, PRIMARY KEY(`email`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userKeys_table` (`albumKey` TEXT NOT NULL, `email` TEXT NOT NULL, PRIMARY KEY(`albumKey`, `email`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cd_table` (`albumKey` TEXT NOT NULL, `updated` TEXT, `cached` TEXT, `title` TEXT, `cover` TEXT, `type` TEXT, `tuning` TEXT, PRIMARY KEY(`albumKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mp3_table` (`mp3Key` TEXT NOT NULL, `albumKey` TEXT NOT NULL, `updated` TEXT, `cached` TEXT, `title` TEXT, `mp3Path` TEXT, `search` TEXT, `number` INTEGER NOT NULL, PRIMARY KEY(`mp3Key`, `albumKey`))");
        // room_master_table keeps a single row with id 42; INSERT OR REPLACE overwrites it, and
        // its hash must equal the first hash given to RoomOpenHelper or the identity check fails
        // on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'afc6670685bacafa98325306ea681a8e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this for a destructive migration and then rebuilds with
        // createAllTables; tables go first, then every registered callback is told through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `loggedin_table`");
        _db.execSQL("DROP TABLE IF EXISTS `userKeys_table`");
        _db.execSQL("DROP TABLE IF EXISTS `cd_table`");
        _db.execSQL("DROP TABLE IF EXISTS `mp3_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, so each callback loop is
        // guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before user callbacks
        // run, so a query made from a callback already finds both in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's full-text-search sync triggers before a migration runs; none of the four
        // tables here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table's expected TableInfo is compared with TableInfo.read from the live file, and
        // the method returns at the first mismatch, so a report names one table even if several
        // differ. In each Column the boolean is NOT NULL and the integer is the 1-based position
        // in the primary key, 0 when outside it; here albumKey is 1 and email is 2, matching
        // PRIMARY KEY(albumKey, email).
        final HashMap<String, TableInfo.Column> _columnsLoggedinTable = new HashMap<String, TableInfo.Column>(3);
        _columnsLoggedinTable.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggedinTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoggedinTable.put("loggedIn", new TableInfo.Column("loggedIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean any foreign key or index found in the file makes
        // the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoggedinTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoggedinTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoggedinTable = new TableInfo("loggedin_table", _columnsLoggedinTable, _foreignKeysLoggedinTable, _indicesLoggedinTable);
        final TableInfo _existingLoggedinTable = TableInfo.read(_db, "loggedin_table");
        if (! _infoLoggedinTable.equals(_existingLoggedinTable)) {
          // The message names the table and entity class and prints the expected and found
          // structures side by side.
          return new RoomOpenHelper.ValidationResult(false, "loggedin_table(at.melvotec.michlbauer.room.entities.LoggedInUser).\n"
                  + " Expected:\n" + _infoLoggedinTable + "\n"
                  + " Found:\n" + _existingLoggedinTable);
        }
        final HashMap<String, TableInfo.Column> _columnsUserkeysTable = new HashMap<String, TableInfo.Column>(2);
        _columnsUserkeysTable.put("albumKey", new TableInfo.Column("albumKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserkeysTable.put("email", new TableInfo.Column("email", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserkeysTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserkeysTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserkeysTable = new TableInfo("userKeys_table", _columnsUserkeysTable, _foreignKeysUserkeysTable, _indicesUserkeysTable);
        final TableInfo _existingUserkeysTable = TableInfo.read(_db, "userKeys_table");
        if (! _infoUserkeysTable.equals(_existingUserkeysTable)) {
          return new RoomOpenHelper.ValidationResult(false, "userKeys_table(at.melvotec.michlbauer.room.entities.UserKey).\n"
                  + " Expected:\n" + _infoUserkeysTable + "\n"
                  + " Found:\n" + _existingUserkeysTable);
        }
        final HashMap<String, TableInfo.Column> _columnsCdTable = new HashMap<String, TableInfo.Column>(7);
        _columnsCdTable.put("albumKey", new TableInfo.Column("albumKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCdTable.put("updated", new TableInfo.Column("updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCdTable.put("cached", new TableInfo.Column("cached", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCdTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCdTable.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCdTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCdTable.put("tuning", new TableInfo.Column("tuning", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCdTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCdTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCdTable = new TableInfo("cd_table", _columnsCdTable, _foreignKeysCdTable, _indicesCdTable);
        final TableInfo _existingCdTable = TableInfo.read(_db, "cd_table");
        if (! _infoCdTable.equals(_existingCdTable)) {
          return new RoomOpenHelper.ValidationResult(false, "cd_table(at.melvotec.michlbauer.room.entities.CD).\n"
                  + " Expected:\n" + _infoCdTable + "\n"
                  + " Found:\n" + _existingCdTable);
        }
        final HashMap<String, TableInfo.Column> _columnsMp3Table = new HashMap<String, TableInfo.Column>(8);
        _columnsMp3Table.put("mp3Key", new TableInfo.Column("mp3Key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMp3Table.put("albumKey", new TableInfo.Column("albumKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMp3Table.put("updated", new TableInfo.Column("updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMp3Table.put("cached", new TableInfo.Column("cached", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMp3Table.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMp3Table.put("mp3Path", new TableInfo.Column("mp3Path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMp3Table.put("search", new TableInfo.Column("search", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMp3Table.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMp3Table = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMp3Table = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMp3Table = new TableInfo("mp3_table", _columnsMp3Table, _foreignKeysMp3Table, _indicesMp3Table);
        final TableInfo _existingMp3Table = TableInfo.read(_db, "mp3_table");
        if (! _infoMp3Table.equals(_existingMp3Table)) {
          return new RoomOpenHelper.ValidationResult(false, "mp3_table(at.melvotec.michlbauer.room.entities.MP3).\n"
                  + " Expected:\n" + _infoMp3Table + "\n"
                  + " Found:\n" + _existingMp3Table);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "afc6670685bacafa98325306ea681a8e", "b9d900e727f8bd7ca96d1d68b8da0d18");
    // The callback is attached to a helper built by the configured factory, so file name and
    // context come from how RoomDB was built.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty and the tracker watches only the
    // four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "loggedin_table","userKeys_table","cd_table","mp3_table");
  }

  @Override
  public void clearAllTables() {
    // Deleting runs blocking SQL, so a main-thread call is refused before anything is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction: if any throws, setTransactionSuccessful is skipped
      // and endTransaction rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `loggedin_table`");
      _db.execSQL("DELETE FROM `userKeys_table`");
      _db.execSQL("DELETE FROM `cd_table`");
      _db.execSQL("DELETE FROM `mp3_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint moves logged pages into the main file and
      // VACUUM shrinks it; VACUUM is skipped while a transaction is still open, as when called
      // inside an outer one, because SQLite rejects VACUUM there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports; UserKeyDao_Impl
    // reports an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LoggedInUserDao.class, LoggedInUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserKeyDao.class, UserKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CDDao.class, CDDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MP3Dao.class, MP3Dao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LoggedInUserDao loggedInUserDao() {
    // Double-checked lazy creation: the unlocked read serves the common case, and the second check
    // under synchronized(this) stops two threads that both saw null from building two instances.
    if (_loggedInUserDao != null) {
      return _loggedInUserDao;
    } else {
      synchronized(this) {
        if(_loggedInUserDao == null) {
          _loggedInUserDao = new LoggedInUserDao_Impl(this);
        }
        return _loggedInUserDao;
      }
    }
  }

  @Override
  public UserKeyDao userKeyDao() {
    // Same double-checked pattern, giving one UserKeyDao_Impl per database instance.
    if (_userKeyDao != null) {
      return _userKeyDao;
    } else {
      synchronized(this) {
        if(_userKeyDao == null) {
          _userKeyDao = new UserKeyDao_Impl(this);
        }
        return _userKeyDao;
      }
    }
  }

  @Override
  public CDDao cdDao() {
    if (_cDDao != null) {
      return _cDDao;
    } else {
      synchronized(this) {
        if(_cDDao == null) {
          _cDDao = new CDDao_Impl(this);
        }
        return _cDDao;
      }
    }
  }

  @Override
  public MP3Dao mp3Dao() {
    if (_mP3Dao != null) {
      return _mP3Dao;
    } else {
      synchronized(this) {
        if(_mP3Dao == null) {
          _mP3Dao = new MP3Dao_Impl(this);
        }
        return _mP3Dao;
      }
    }
  }
}
