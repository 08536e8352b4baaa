/*
 * Runs DBTaskFactory's reads, writes and deletes under Robolectric against a local database
 * preloaded with a fixed catalogue, and checks the returned items by sort key and fields. Before
 * each test, GuestIdentity.seed runs for the application. Queries report through a
 * QueryTaskCallBack; query turns that callback into a CompletableFuture and blocks for it, so each
 * test reads its results in a fixed order. Writes and deletes take no callback, and the tests see
 * their effect only through the next query.
 */
package at.melvotec.michlbauer.database.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import at.melvotec.michlbauer.database.models.AlbumDO;
import at.melvotec.michlbauer.database.models.BarcodeDO;
import at.melvotec.michlbauer.database.models.MusicDO;
import at.melvotec.michlbauer.database.models.SongDO;
import at.melvotec.michlbauer.database.models.UserTokenDO;
import at.melvotec.michlbauer.host.GuestIdentity;

import com.amazonaws.models.nosql.ItemsDO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/** DBTaskFactory against dynalite (stubs/start.sh), with the catalogue of stubs/aws/seed.js. */
@RunWith(RobolectricTestRunner.class)
public class DBTaskFactoryTest {

    /**
     * The Robolectric application, passed as context to every DBParams and DBBatchParams here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each test starts from a seeded identity.
        GuestIdentity.seed(app);
    }

    /**
     * Starts a query with a callback and waits for it; the tasks run one after another, so a query
     * also waits for the writes started before it.
     */
    private static List<?> query(Consumer<QueryTaskCallBack> start) throws Exception {
        CompletableFuture<List<?>> result = new CompletableFuture<>();
        // The callback completes the future with whatever list it gets; a null list completes it
        // too and is turned into a failure just below.
        start.accept(result::complete);
        // Throws TimeoutException after 60 seconds when the callback never arrives, which fails
        // the test instead of hanging it.
        List<?> list = result.get(60, TimeUnit.SECONDS);
        assertNotNull("the query failed", list);
        // Returned as a new ArrayList, so the caller indexes and streams its own copy.
        return new ArrayList<>(list);
    }

    private static List<String> sortKeys(List<?> items) {
        // Every item must be an ItemsDO; any other type throws ClassCastException here.
        return items.stream().map(o -> ((ItemsDO) o).getSortKey())
                .collect(Collectors.toList());
    }

    @Test
    public void queryObjectReadsTheSheetMusicAlbums() throws Exception {
        List<?> albums = query(cb -> new DBTaskFactory<AlbumDO>()
                .queryObject(new DBParams<>(app, AlbumDO.class, "ALBUM", "", cb)));

        // Found by its sort key, not by position, so the order in which the albums come back does
        // not matter.
        AlbumDO band3 = (AlbumDO) albums.get(sortKeys(albums).indexOf("EC3133"));
        assertEquals("Beispiel-Methode: Band 3", band3.getmTitle());
        assertTrue(band3.getmB() && !band3.getmG());
        assertEquals("covers/album/EC3133.png", band3.getmCover());
    }

    @Test
    public void queryAbosAndOrdersKeepsFreeAlbumsAndThoseOfTheGivenAbo() throws Exception {
        List<?> albums = query(cb -> {
            // MUSIC items filtered by setSearchAbos, given a mutable list holding the single abo
            // Abo01.
            DBParams<AlbumDO> params = new DBParams<>(app, AlbumDO.class, "MUSIC", "", cb);
            params.setSearchAbos(new ArrayList<>(Collections.singletonList("Abo01")));
            new DBTaskFactory<AlbumDO>().queryAbosAndOrders(params);
        });

        // The expected list fixes both which items pass the filter and their order.
        assertEquals(Arrays.asList("MU001", "MU002"), sortKeys(albums));
    }

    @Test
    public void musicItemsReadTheirCapitalizedAboAttributes() throws Exception {
        // The same item MU002 is read once through MusicDO and once through AlbumDO; both mappings
        // must fill Abo01 from the stored attribute with "1".
        List<?> music = query(cb -> new DBTaskFactory<MusicDO>()
                .queryEqualsObject(new DBParams<>(app, MusicDO.class, "MUSIC", "MU002", cb)));
        List<?> albums = query(cb -> new DBTaskFactory<AlbumDO>()
                .queryEqualsObject(new DBParams<>(app, AlbumDO.class, "MUSIC", "MU002", cb)));

        assertEquals("1", ((MusicDO) music.get(0)).getAbo01());
        assertEquals("1", ((AlbumDO) albums.get(0)).getAbo01());
    }

    @Test
    public void queryContainsObjectsReadsTheSongsOfOneTuning() throws Exception {
        // Here the album code fills the hash-key slot and the tuning letter B the second slot;
        // only B01 and B02 may come back, in that order.
        List<?> songs = query(cb -> new DBTaskFactory<SongDO>()
                .queryContainsObjects(new DBParams<>(app, SongDO.class, "EC3131", "B", cb)));

        assertEquals(Arrays.asList("B01", "B02"), sortKeys(songs));
        // The first song's path must point at its WAV under the album's folder.
        assertEquals("songs/EC3131/B01.wav", ((SongDO) songs.get(0)).getmPath());
    }

    @Test
    public void writeSavesAnItemThatQueryEqualsObjectFinds() throws Exception {
        // A digit-only key starting with 4: the random UUID loses every non-digit, so each run
        // writes a barcode that is unlikely to clash with earlier runs.
        String ean = "4" + UUID.randomUUID().toString().replaceAll("\\D", "");
        BarcodeDO barcode = new BarcodeDO();
        barcode.setHashKey("BARCODE");
        barcode.setSortKey(ean);
        barcode.setmCode("EC3131");

        // No callback here; the query below still finds the item because it queues behind this
        // write.
        new DBTaskFactory<BarcodeDO>().write(new DBBatchParams(app, Collections.singletonList(barcode)));
        List<?> found = query(cb -> new DBTaskFactory<BarcodeDO>()
                .queryEqualsObject(new DBParams<>(app, BarcodeDO.class, "BARCODE", ean, cb)));

        assertEquals(1, found.size());
        assertEquals("EC3131", ((BarcodeDO) found.get(0)).getmCode());
    }

    @Test
    public void batchWriteAndDeleteHandleSeveralItems() throws Exception {
        // A fresh hash key per run limits the queries below to the two tokens written here.
        String hashKey = "TOKEN-" + UUID.randomUUID();
        List<UserTokenDO> tokens = new ArrayList<>();
        for (String sortKey : Arrays.asList("P-1", "P-2")) {
            UserTokenDO token = new UserTokenDO();
            token.setHashKey(hashKey);
            token.setSortKey(sortKey);
            token.setmRead("true");
            tokens.add(token);
        }
        // Reused for both reads, before and after the delete.
        Consumer<QueryTaskCallBack> queryTokens = cb -> new DBTaskFactory<UserTokenDO>()
                .queryObject(new DBParams<>(app, UserTokenDO.class, hashKey, "", cb));

        new DBTaskFactory<UserTokenDO>().write(new DBBatchParams(app, tokens));
        List<?> written = query(queryTokens);
        new DBTaskFactory<UserTokenDO>().delete(new DBBatchParams(app, tokens));
        List<?> left = query(queryTokens);

        assertEquals(Arrays.asList("P-1", "P-2"), sortKeys(written));
        assertTrue(written.stream().allMatch(t -> Objects.equals("true", ((UserTokenDO) t).getmRead())));
        // The read after the delete must return an empty list; a null list would already have
        // failed inside query.
        assertTrue(left.isEmpty());
    }
}
