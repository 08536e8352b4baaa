/*
 * Defines the app's Room database over four entity tables and hands out one shared instance, built
 * lazily under double-checked locking. Two migrations bring a version 1 or 2 database to version
 * 3. They rebuild each of the four tables by creating a new table, copying the rows, dropping the
 * old table and renaming the new one. When no migration path applies, the builder drops and
 * recreates the tables instead. A static pool of four threads is created along with the class.
 */
package at.melvotec.michlbauer.room.entities;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * On open, Room compares the stored version with 3 and runs MIGRATION_1_2 and/or MIGRATION_2_3 to
 * close the gap; exportSchema false means no schema file is written at build time.
 */
@Database(entities = {CD.class, UserKey.class, LoggedInUser.class, MP3.class},
            version = 3, exportSchema = false )
public abstract class RoomDB extends  RoomDatabase {

    public abstract CDDao cdDao();
    public abstract UserKeyDao userKeyDao();
    public abstract LoggedInUserDao loggedInUserDao();
    public abstract MP3Dao mp3Dao();
    // volatile so that a thread seeing a non-null INSTANCE also sees the fully built database,
    // which the unlocked first check in getDatabase relies on.
    private static volatile RoomDB INSTANCE;
    private static final int NUMBER_OF_THREADS = 4;
    // Created when the class loads and shared by every caller in the package.
    static final ExecutorService databaseWriteExecutor =
            Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    static RoomDB getDatabase(final Context context) {
        // The outer check skips locking once the database exists; the inner check, inside the
        // lock, stops two threads that both saw null from building two databases.
        if (INSTANCE == null) {
            synchronized (RoomDB.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding an Activity alive.
                    // fallbackToDestructiveMigration wipes data only when no registered migration
                    // covers the upgrade, and allowMainThreadQueries lets the DAO's blocking
                    // insert and delete run on the UI thread without Room throwing.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            RoomDB.class, "room_db")
                            .fallbackToDestructiveMigration()
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Moves version 1 to 2, and the mp3 copy reads the old column key into mp3Key. The new tables
    // have NOT NULL columns and composite primary keys, so an old row with a NULL in such a column
    // or a repeated key pair makes the INSERT throw and fails the migration.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // rebuild each table and copy its rows over
            database.execSQL("CREATE TABLE loggedin_table_new (email TEXT NOT NULL, " +
                    "type TEXT," +
                    "loggedIn INTEGER NOT NULL, PRIMARY KEY(email))");
            // The copy must come before the DROP and the RENAME after it, because the old table
            // name is taken until the drop.
            database.execSQL("INSERT INTO loggedin_table_new (email, type, loggedIn) " +
                    "SELECT email, type, loggedIn FROM loggedin_table");
            database.execSQL("DROP TABLE loggedin_table");
            database.execSQL("ALTER TABLE loggedin_table_new RENAME TO loggedin_table");

            database.execSQL("CREATE TABLE userKeys_table_new (albumKey TEXT NOT NULL, " +
                    "email TEXT NOT NULL, PRIMARY KEY(albumKey, email))");
            database.execSQL("INSERT INTO userKeys_table_new (albumKey, email) " +
                    "SELECT albumKey, email FROM userKeys_table");
            database.execSQL("DROP TABLE userKeys_table");
            database.execSQL("ALTER TABLE userKeys_table_new RENAME TO userKeys_table");

            // The composite key (mp3Key, albumKey) is the pair that the DAO's delete matches on.
            database.execSQL("CREATE TABLE mp3_table_new (mp3Key TEXT NOT NULL, " +
                                                        "albumKey TEXT NOT NULL, " +
                                                        "updated TEXT, " +
                                                        "cached TEXT, " +
                                                        "title TEXT, " +
                                                        "mp3Path TEXT, " +
                                                        "search TEXT, " +
                                                        "number INTEGER NOT NULL, " +
                                                        "PRIMARY KEY(mp3Key, albumKey))");
            database.execSQL("INSERT INTO mp3_table_new (mp3Key, albumKey, updated, cached, " +
                                                        "title, mp3Path, search, number) " +
                    "SELECT key, albumKey, updated, cached, title, mp3Path, search, number " +
                    "FROM mp3_table");
            database.execSQL("DROP TABLE mp3_table");
            database.execSQL("ALTER TABLE mp3_table_new RENAME TO mp3_table");

            database.execSQL("CREATE TABLE cd_table_new (albumKey TEXT NOT NULL, " +
                                                        "updated TEXT, " +
                                                        "cached TEXT, " +
                                                        "title TEXT, " +
                                                        "cover TEXT, " +
                                                        "type TEXT, " +
                                                        "tuning TEXT, " +
                                                        "PRIMARY KEY(albumKey))");
            database.execSQL("INSERT INTO cd_table_new (albumKey, updated, cached, title, " +
                                                        "cover, type, tuning) " +
                    "SELECT albumKey, updated, cached, title, cover, type, tuning " +
                    "FROM cd_table");
            database.execSQL("DROP TABLE cd_table");
            database.execSQL("ALTER TABLE cd_table_new RENAME TO cd_table");

        }
    };

    // Repeats the rebuild of MIGRATION_1_2 with the same table definitions on a version 2
    // database, except that the mp3 copy reads mp3Key by name.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // rebuild each table and copy its rows over
            database.execSQL("CREATE TABLE loggedin_table_new (email TEXT NOT NULL, " +
                    "type TEXT," +
                    "loggedIn INTEGER NOT NULL, PRIMARY KEY(email))");
            database.execSQL("INSERT INTO loggedin_table_new (email, type, loggedIn) " +
                    "SELECT email, type, loggedIn FROM loggedin_table");
            database.execSQL("DROP TABLE loggedin_table");
            database.execSQL("ALTER TABLE loggedin_table_new RENAME TO loggedin_table");

            database.execSQL("CREATE TABLE userKeys_table_new (albumKey TEXT NOT NULL, " +
                    "email TEXT NOT NULL, PRIMARY KEY(albumKey, email))");
            database.execSQL("INSERT INTO userKeys_table_new (albumKey, email) " +
                    "SELECT albumKey, email FROM userKeys_table");
            database.execSQL("DROP TABLE userKeys_table");
            database.execSQL("ALTER TABLE userKeys_table_new RENAME TO userKeys_table");

            database.execSQL("CREATE TABLE mp3_table_new (mp3Key TEXT NOT NULL, " +
                    "albumKey TEXT NOT NULL, " +
                    "updated TEXT, " +
                    "cached TEXT, " +
                    "title TEXT, " +
                    "mp3Path TEXT, " +
                    "search TEXT, " +
                    "number INTEGER NOT NULL, " +
                    "PRIMARY KEY(mp3Key, albumKey))");
            // Expects the version 2 mp3_table to already have an mp3Key column; otherwise this
            // statement throws.
            database.execSQL("INSERT INTO mp3_table_new (mp3Key, albumKey, updated, cached, " +
                    "title, mp3Path, search, number) " +
                    "SELECT mp3Key, albumKey, updated, cached, title, mp3Path, search, number " +
                    "FROM mp3_table");
            database.execSQL("DROP TABLE mp3_table");
            database.execSQL("ALTER TABLE mp3_table_new RENAME TO mp3_table");

            database.execSQL("CREATE TABLE cd_table_new (albumKey TEXT NOT NULL, " +
                    "updated TEXT, " +
                    "cached TEXT, " +
                    "title TEXT, " +
                    "cover TEXT, " +
                    "type TEXT, " +
                    "tuning TEXT, " +
                    "PRIMARY KEY(albumKey))");
            database.execSQL("INSERT INTO cd_table_new (albumKey, updated, cached, title, " +
                    "cover, type, tuning) " +
                    "SELECT albumKey, updated, cached, title, cover, type, tuning " +
                    "FROM cd_table");
            database.execSQL("DROP TABLE cd_table");
            database.execSQL("ALTER TABLE cd_table_new RENAME TO cd_table");

        }
    };

}
