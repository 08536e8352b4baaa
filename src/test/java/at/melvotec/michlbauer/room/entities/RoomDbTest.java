/*
 * Tests the app's Room database under Robolectric through its view models, repository and DAOs. It
 * covers which play-along albums are kept and unlocked, replacing stored albums, reading songs,
 * logged-in users and user keys back, and opening a version 1 database through the migrations.
 * Writes run on executors and results arrive as LiveData, so every check goes through await, which
 * observes a LiveData and idles the main looper until a value meets a predicate. After each test
 * the static database instance is closed and cleared, so the next test opens one for its own
 * application.
 */
package at.melvotec.michlbauer.room.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import at.melvotec.michlbauer.database.models.AlbumDO;
import at.melvotec.michlbauer.database.models.SongDO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RoomDbTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** RoomDB keeps its database in a static; each test gets its own. */
    @After
    public void closeDatabase() throws Exception {
        // Without closing and clearing the static instance, the next test would reuse a database
        // opened with an earlier test's application.
        Field instance = RoomDB.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        RoomDB db = (RoomDB) instance.get(null);
        if (db != null) {
            db.close();
        }
        instance.set(null, null);
    }

    /** Observes the LiveData, idling the main looper until a value matches (writes run on executors). */
    private static <T> T await(LiveData<T> liveData, Predicate<T> done) throws InterruptedException {
        // The arrays let the lambda record the latest value and whether any value arrived at all.
        // The seen flag tells a delivered null apart from no delivery, which matters for
        // predicates such as Objects::isNull.
        final Object[] latest = new Object[1];
        final boolean[] seen = new boolean[1];
        // observeForever needs no lifecycle owner and dispatches on the main thread, so values
        // only arrive while the loop below idles the looper.
        liveData.observeForever(value -> { latest[0] = value; seen[0] = true; });
        // There are up to 1000 rounds with a 10 ms sleep each, about 10 seconds, before the test
        // fails.
        for (int i = 0; i < 1000; i++) {
            // This runs queued main-thread work, including the LiveData dispatches that the
            // background writes posted.
            shadowOf(Looper.getMainLooper()).idle();
            @SuppressWarnings("unchecked") T value = (T) latest[0];
            if (seen[0] && done.test(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        // fail throws, so the return after it only satisfies the compiler.
        fail("no matching value, last: " + latest[0]);
        return null;
    }

    private static AlbumDO album(String hashKey, String sortKey, String title) {
        AlbumDO album = new AlbumDO();
        album.setHashKey(hashKey);
        album.setSortKey(sortKey);
        album.setmTitle(title);
        album.setmG(true);
        return album;
    }

    private static List<String> keys(List<UserKey> userKeys) {
        // Sorting keeps the assertions independent of the order in which the DAO returns keys.
        return userKeys.stream().map(k -> k.albumKey).sorted().collect(Collectors.toList());
    }

    @Test
    public void playAlongKeepsAndStoresOnlyUnlockedAlbums() throws Exception {
        CDViewModel cdViewModel = new CDViewModel(app);
        // Only EC1 is unlocked by a code, so EC2, of the two albums set below, must be left out.
        cdViewModel.setCodes(new HashSet<>(Collections.singletonList("EC1")));
        cdViewModel.setAlbums(Arrays.asList(album("PLAYALONG", "EC1", "Eins"), album("PLAYALONG", "EC2", "Zwei")));

        // The predicate skips null and empty lists, so the assertions run on the filtered result.
        List<CD> shown = await(cdViewModel.getData(), l -> l != null && !l.isEmpty());
        assertEquals(1, shown.size());
        assertEquals("EC1", shown.get(0).albumKey);

        // The stored rows are read separately to show that the filter also governs what is
        // written, not only what is shown.
        List<CD> stored = await(cdViewModel.getAllCDsByType("PLAYALONG"), l -> !l.isEmpty());
        assertEquals(1, stored.size());
        assertEquals("Eins", stored.get(0).title);
        // The tuning "G" comes from the album built with setmG(true).
        assertEquals("G", stored.get(0).tuning);
        UserKeyViewModel userKeyViewModel = new UserKeyViewModel(app);
        // No user was given, so the key unlocked by the code is expected under the empty mail.
        assertEquals(Collections.singletonList("EC1"), keys(await(userKeyViewModel.getAllUserKeysByMail(""), l -> !l.isEmpty())));
    }

    @Test
    public void playAlongKeepsTheUsersCdsAndUnlocksByTheirKeysAndCodes() throws Exception {
        CDViewModel cdViewModel = new CDViewModel(app);
        // The user's own CD EC3 comes first, then a stored key for EC2, a code for EC1 and the
        // album list. The expected order shown is EC3, EC1, EC2.
        cdViewModel.refreshForUser(Collections.singletonList(new CD(album("PLAYALONG", "EC3", "Drei"))), "kunde@example.com");
        cdViewModel.setKeys(Collections.singletonList(new UserKey("kunde@example.com", "EC2")));
        cdViewModel.setCodes(new HashSet<>(Collections.singletonList("EC1")));
        cdViewModel.setAlbums(Arrays.asList(album("PLAYALONG", "EC1", "Eins"), album("PLAYALONG", "EC2", "Zwei")));

        // The wait lasts until all three sources are shown: EC3 from the user, EC1 from the code
        // and EC2 from the key.
        List<CD> shown = await(cdViewModel.getData(), l -> l != null && l.size() >= 3);
        assertEquals(Arrays.asList("EC3", "EC1", "EC2"), shown.stream().map(cd -> cd.albumKey).collect(Collectors.toList()));
        UserKeyViewModel userKeyViewModel = new UserKeyViewModel(app);
        // Only EC1 and EC2 are expected as keys under the user's mail, and EC3 is not.
        assertEquals(Arrays.asList("EC1", "EC2"), keys(await(userKeyViewModel.getAllUserKeysByMail("kunde@example.com"), l -> l.size() == 2)));
    }

    @Test
    public void cdRepositoryReplacesAStoredAlbum() throws Exception {
        CDRepository repository = new CDRepository(app);
        repository.insert(album("ALBUM", "N1", "Alt"));
        // The first insert must land before the second, so that the test checks the replacement of
        // N1 and not a race between two writes.
        await(repository.getAllCDsByType("ALBUM"), l -> l.size() == 1);
        repository.insert(album("ALBUM", "N1", "Neu"), album("ALBUM", "N2", "Zwei"));

        List<CD> cds = await(repository.getAllCDsByType("ALBUM"), l -> l.size() == 2);
        // N1 reuses the earlier row's key, so it holds the new title and the count stays at 2, not
        // 3.
        assertEquals("Neu", cds.stream().filter(cd -> cd.albumKey.equals("N1")).findFirst().get().title);
        // Objects::nonNull accepts an empty list, so this checks that ALBUM rows do not show up
        // under the PLAYALONG type.
        assertTrue(await(repository.getAllCDsByType("PLAYALONG"), Objects::nonNull).isEmpty());
    }

    @Test
    public void mp3sAreReadBackByAlbum() throws Exception {
        MP3ViewModel mp3ViewModel = new MP3ViewModel(app);
        // B1G01 belongs to another album and must not come back for A1.
        mp3ViewModel.insert(song("A1", "A1G01", 1), song("A1", "A1G02", 2), song("B1", "B1G01", 1));

        List<MP3> mp3s = await(mp3ViewModel.getAllMP3sByAlbum("A1"), l -> l.size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("A1G01", "A1G02")),
                mp3s.stream().map(m -> m.mp3Key).collect(Collectors.toSet()));
        MP3 second = mp3s.stream().filter(m -> m.number == 2).findFirst().get();
        assertEquals("A1G02.mp3", second.mp3Path);
        // song() sets no updated value, yet the row read back is expected to hold the literal text
        // "updated".
        assertEquals("updated", second.updated);
    }

    private static SongDO song(String album, String key, int number) {
        SongDO song = new SongDO();
        song.setHashKey(album);
        song.setSortKey(key);
        song.setmTitle("Lied " + number);
        song.setmPath(key + ".mp3");
        song.setmNummer(number);
        return song;
    }

    @Test
    public void loggedInUserByTypeFollowsLoginAndLogout() throws Exception {
        LoggedInUserViewModel viewModel = new LoggedInUserViewModel(app);
        // The third argument is the logged-in flag.
        viewModel.insert("kunde@mail.example", "customer", true);
        viewModel.insert("lehrer@mail.example", "mila", true);

        LoggedInUser customer = await(viewModel.getLoggedInUserByType("customer"), Objects::nonNull);
        assertEquals("kunde@mail.example", customer.email);
        assertEquals(2, await(viewModel.getLoggedInUserMails(), l -> l.size() == 2).size());

        // The same email is inserted again with false. getAllUsers still counts 2 below, so the
        // existing row is updated and no second row is added.
        viewModel.insert("kunde@mail.example", "customer", false);
        // This wait can end on null only because await tracks seen separately from the value.
        await(viewModel.getLoggedInUserByType("customer"), Objects::isNull);
        assertEquals(Collections.singletonList("lehrer@mail.example"), await(viewModel.getLoggedInUserMails(), l -> l.size() == 1));
        assertEquals(1, await(viewModel.getLoggedInUsers(), l -> l.size() == 1).size());
        assertEquals(2, await(viewModel.getAllUsers(), l -> l.size() == 2).size());
    }

    @Test
    public void userKeysAreReadBackByMail() throws Exception {
        UserKeyViewModel viewModel = new UserKeyViewModel(app);
        viewModel.insert("kunde@mail.example", "K1", "K2");

        assertEquals(Arrays.asList("K1", "K2"), keys(await(viewModel.getAllUserKeysByMail("kunde@mail.example"), l -> l.size() == 2)));
    }

    @Test
    public void versionOneDatabaseOpensThroughTheMigrations() throws Exception {
        // Builds the version 1 schema by hand in the file Room opens as room_db, with one row per
        // table, so that the migrations run on real data.
        SQLiteDatabase v1 = app.openOrCreateDatabase("room_db", 0, null);
        v1.execSQL("CREATE TABLE loggedin_table (email TEXT, type TEXT, loggedIn INTEGER)");
        v1.execSQL("CREATE TABLE userKeys_table (albumKey TEXT, email TEXT)");
        v1.execSQL("CREATE TABLE mp3_table (key TEXT, albumKey TEXT, updated TEXT, cached TEXT, title TEXT, "
                + "mp3Path TEXT, search TEXT, number INTEGER)");
        v1.execSQL("CREATE TABLE cd_table (albumKey TEXT, updated TEXT, cached TEXT, title TEXT, cover TEXT, "
                + "type TEXT, tuning TEXT)");
        v1.execSQL("INSERT INTO loggedin_table VALUES (?, ?, ?)", new Object[]{"kunde@mail.example", "customer", 1});
        v1.execSQL("INSERT INTO userKeys_table VALUES (?, ?)", new Object[]{"EC1", "kunde@mail.example"});
        v1.execSQL("INSERT INTO mp3_table VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"EC1G01", "EC1", "u", "c", "Lied", "p.mp3", "lied", 1});
        v1.execSQL("INSERT INTO cd_table VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{"EC1", "now", "forever", "Eins", "cover.png", "PLAYALONG", "G"});
        // Room compares this user version with its own, so setting 1 makes opening the database
        // run the migrations up to version 3.
        v1.setVersion(1);
        v1.close();

        RoomDB db = RoomDB.getDatabase(app);
        // Opening runs the migrations and Room's schema validation, which throws on a mismatch.
        assertEquals(3, db.getOpenHelper().getWritableDatabase().getVersion());

        // Reading each table back through its DAO shows that the migrations kept the rows and not
        // only the schema.
        assertEquals("Eins", await(db.cdDao().loadCDsByType("PLAYALONG"), l -> l.size() == 1).get(0).title);
        assertEquals("EC1G01", await(db.mp3Dao().loadByAlbum("EC1"), l -> l.size() == 1).get(0).mp3Key);
        assertEquals(Collections.singletonList("EC1"), keys(await(db.userKeyDao().loadKeysByMail("kunde@mail.example"), l -> l.size() == 1)));
        // loggedIn was stored as the integer 1 in version 1 and must come back as true.
        assertTrue(await(db.loggedInUserDao().findByType("customer", true), Objects::nonNull).loggedIn);
    }
}
