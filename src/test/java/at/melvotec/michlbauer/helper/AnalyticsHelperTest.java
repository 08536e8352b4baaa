/*
 * Checks the analytics items AnalyticsHelper writes to a local DynamoDB. Constructing the helper
 * records an app-opened item, and sendPushAnalytics records which push button was pressed. Each
 * test seeds the guest identity first. It then reads the item back with a DBTaskFactory equality
 * query on hash key and sort key, where the sort key is "U-" plus the UUID kept in the app's
 * shared preferences.
 */
package at.melvotec.michlbauer.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.AnalyticsDO;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.host.GuestIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** AnalyticsHelper's items as they arrive in dynalite (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        GuestIdentity.seed(app);
    }

    /** Reads one item back; the query runs after the helper's write (the tasks run in order). */
    private AnalyticsDO stored(String hashKey, String sortKey) throws Exception {
        // The query's callback completes this future with its result list, and a null list is
        // reported below as a failed query.
        CompletableFuture<List<?>> result = new CompletableFuture<>();
        new DBTaskFactory<AnalyticsDO>().queryEqualsObject(
                new DBParams<>(app, AnalyticsDO.class, hashKey, sortKey, result::complete));
        // The wait is capped at 60 seconds, so a query that never answers throws TimeoutException
        // instead of hanging the test.
        List<?> items = result.get(60, TimeUnit.SECONDS);
        assertNotNull("the query failed", items);
        // Exactly one item must match the hash and sort key pair.
        assertEquals(1, items.size());
        return (AnalyticsDO) items.get(0);
    }

    private String uuid() {
        // The UUID comes from the preferences file named after the app, and the default value
        // keeps getString from returning null.
        return app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString(app.getString(R.string.pref_uuid), "");
    }

    @Test
    public void openingTheAppWritesAnItemWithPlatformVersionAndDate() throws Exception {
        // Only the constructor runs here, and that alone must write the app-opened item.
        new AnalyticsHelper(app);

        AnalyticsDO opened = stored(app.getString(R.string.hashkey_analytics), "U-" + uuid());
        assertEquals(app.getString(R.string.platform_android), opened.getmPlatform());
        assertEquals("1.9.5", opened.getmVersion());
        // parse throws ParseException on a date outside the AWS format, so this line fails on a
        // malformed date as well as on a missing one.
        assertNotNull(DateHelper.getAwsFormat().parse(opened.getmDate()));
    }

    @Test
    public void pushAnalyticsStoresWhichButtonWasPressed() throws Exception {
        AnalyticsHelper helper = new AnalyticsHelper(app);
        String archive = app.getString(R.string.analytics_push_archive);

        // Title and body carry surrounding spaces, and the expected key below is built from both
        // trimmed and joined without a separator.
        helper.sendPushAnalytics(" Konzert ", "Am Samstag. ", archive);

        // For example, " Konzert " and "Am Samstag. " hash as "KonzertAm Samstag.". The digest is
        // read as a positive BigInteger, and %032X prints it as 32 uppercase hex digits with
        // leading zeros kept, after the prefix "P-".
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest("KonzertAm Samstag.".getBytes(StandardCharsets.UTF_8));
        AnalyticsDO push = stored(String.format("P-%032X", new BigInteger(1, md5)), "U-" + uuid());
        // The third argument, the pressed button, is expected back in the item's read field.
        assertEquals(archive, push.getmRead());
    }
}
