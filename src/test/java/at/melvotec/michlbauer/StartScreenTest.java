/*
 * Drives MainActivity under Robolectric from its start screen and checks where each tile, toolbar
 * item, drawer item, push notification and Back press leads. Each test launches its own activity
 * and stores it in the activity field. The helpers tap, drawer, pick and title all read that
 * field, so a test must set it before calling them. tap and pick act on a view or menu item and
 * then call AppHost.idle before the destination or toast is read. Screens that need a login are
 * checked through the text of the latest toast.
 */
package at.melvotec.michlbauer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.melvotec.michlbauer.helper.MyPermission;
import at.melvotec.michlbauer.helper.PushListener;
import at.melvotec.michlbauer.host.AppHost;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * The six start-screen tiles plus the radio GIF; right after launch each of them must be
     * shown.
     */
    private static final int[] TILES = {R.id.main_icon_row1_icon1_cl, R.id.main_icon_row1_icon2_cl,
            R.id.main_icon_row2_icon1_cl, R.id.main_icon_row2_icon2_cl, R.id.main_icon_row3_icon1_cl,
            R.id.main_icon_row3_icon2_cl, R.id.radio_gif};

    /**
     * Set at the start of each test; every helper below reads it, so none of them may run before a
     * test has launched the activity.
     */
    private MainActivity activity;

    /** Taps a start tile, returns the destination it leads to and goes Back to the start screen. */
    private int tap(int tile) {
        activity.findViewById(tile).performClick();
        AppHost.idle(200);
        int destination = AppHost.destination(activity);
        // Only a tile that changed the destination gets a Back press, so a tile that kept the
        // start screen is not followed by Back, and the next tap starts from the start screen
        // either way.
        if (destination != R.id.startFragment) {
            activity.onBackPressed();
            AppHost.idle(200);
        }
        return destination;
    }

    private Menu drawer() {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    /** Picks a drawer item as a tap on it would. */
    private void pick(int item) {
        // Runs the item's selection handling directly, without opening the drawer; the 0 passes no
        // extra flags.
        drawer().performIdentifierAction(item, 0);
        AppHost.idle(300);
    }

    private String title() {
        // Expects a support action bar with a title set; without either, this line throws
        // NullPointerException.
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void startsOnTheStartScreenWithTilesAndTheRadioGif() throws Exception {
        activity = AppHost.start().get();
        assertEquals(R.id.startFragment, AppHost.destination(activity));
        for (int tile : TILES) {
            assertTrue(activity.findViewById(tile).isShown());
        }
        ImageView radio = activity.findViewById(R.id.radio_gif);
        // Awaited instead of asserted at once, because the image only becomes a Glide GifDrawable
        // once loading is done.
        AppHost.await("radio GIF", () -> radio.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void tilesOpenTheirScreensGatedOnesToastWithoutLogin() throws Exception {
        activity = AppHost.start().get();
        assertEquals(R.id.notenArchivFragment, tap(R.id.main_icon_row1_icon1_cl));
        assertEquals(R.id.musicArchivFragment, tap(R.id.main_icon_row1_icon2_cl));
        assertEquals(R.id.recordingFragment, tap(R.id.main_icon_row2_icon2_cl));
        assertEquals(R.id.metronomeFragment, tap(R.id.main_icon_row3_icon2_cl));
        // Each pair is a tile id and the string resource of the toast it must show without a
        // login; tapping it must leave the start screen as destination.
        int[][] gated = {{R.id.main_icon_row2_icon1_cl, R.string.recorder_only_for_registered_users},
                {R.id.main_icon_row3_icon1_cl, R.string.school_only_for_teachers_and_students},
                {R.id.radio_gif, R.string.radio_only_for_registered_users}};
        for (int[] tile : gated) {
            assertEquals(R.id.startFragment, tap(tile[0]));
            assertEquals(activity.getString(tile[1]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void teacherTokenOpensTheGatedTilesAndHidesLogin() throws Exception {
        // The token is stored and the recording and storage permissions granted before the
        // activity starts, so both are in place at its first launch.
        AppHost.storeToken("mila", "tok-dev-teacher");
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = AppHost.start().get();
        // The teacher flag is set after launch, so the toolbar check and the taps wait for it.
        AppHost.await("teacher status", () -> activity.isTeacher);
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_login).isVisible());
        assertEquals(R.id.schoolFragment, tap(R.id.main_icon_row3_icon1_cl));
        assertEquals(R.id.florisRadioFragment, tap(R.id.radio_gif));
        assertEquals(R.id.audioRecorderFragment, tap(R.id.main_icon_row2_icon1_cl));
    }

    @Test
    public void loginItemOpensTheLoginScreen() throws Exception {
        activity = AppHost.start().get();
        Menu options = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(options.findItem(R.id.action_login).isVisible());
        // Triggers the login item as a tap would, without showing the overflow menu first.
        options.performIdentifierAction(R.id.action_login, 0);
        AppHost.idle(200);
        assertEquals(R.id.loginFragment, AppHost.destination(activity));
    }

    @Test
    public void drawerOpensWebPagesAndScannerAndGatesTheRestWithoutLogin() throws Exception {
        // Marked as not permitted before launch; picking the scanner later must then request
        // CAMERA and leave the last web page as destination.
        MyPermission.getScannerPermissions()[0].setPermitted(false);
        activity = AppHost.start().get();
        pick(R.id.nav_facebook);
        assertEquals(R.id.webViewFragment, AppHost.destination(activity));
        assertEquals(activity.getString(R.string.facebook), title());
        WebView page = activity.findViewById(R.id.web_view);
        // The shadow reports the URL the view was last told to load, so the page is checked
        // without any network access.
        assertEquals(activity.getString(R.string.url_facebook_harmonikawelt), shadowOf(page).getLastLoadedUrl());
        pick(R.id.nav_shop);
        assertEquals(activity.getString(R.string.shop_title), title());
        page = activity.findViewById(R.id.web_view);
        assertEquals(activity.getString(R.string.url_shop), shadowOf(page).getLastLoadedUrl());

        // Drawer item ids paired with the toast text each must show when nobody is logged in.
        int[][] gated = {{R.id.nav_radio, R.string.radio_only_for_registered_users},
                {R.id.nav_school, R.string.school_only_for_teachers_and_students},
                {R.id.nav_recorder, R.string.recorder_only_for_registered_users}};
        for (int[] item : gated) {
            pick(item[0]);
            assertEquals(activity.getString(item[1]), ShadowToast.getTextOfLatestToast());
        }
        pick(R.id.nav_qr_scanner);
        // The requested permissions must be exactly CAMERA, one entry and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(R.id.webViewFragment, AppHost.destination(activity));
    }

    @Test
    public void drawerInfoPagesShowVersionAndShareTheApp() throws Exception {
        activity = AppHost.start().get();
        pick(R.id.aboutFragment);
        assertEquals(R.id.aboutFragment, AppHost.destination(activity));
        pick(R.id.imprintFragment);
        // The imprint page must show the build's VERSION_NAME as text.
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) activity.findViewById(R.id.app_version_nr)).getText().toString());
        pick(R.id.recommendFragment);
        activity.findViewById(R.id.recommend_btn).performClick();
        // The share button starts a chooser; the actual share intent is wrapped inside it as
        // EXTRA_INTENT, and its EXTRA_TEXT is checked below.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.recommend_msg_with_links), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappedPushNotificationOpensThePushArchive() throws Exception {
        // The activity is not started here; it is built later from the notification's content
        // intent.
        AppHost.prepare();
        // Feeds a data-only message carrying title and body keys straight into the service's
        // onMessageReceived, which must post the notification read below.
        Robolectric.buildService(PushListener.class).create().get().onMessageReceived(new RemoteMessage.Builder("x@fcm")
                .addData("pinpoint.notification.title", "Neu").addData("pinpoint.notification.body", "Text").build());
        NotificationManager notifications = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0.
        Notification push = shadowOf(notifications).getNotification(0);
        // The intent saved inside the PendingIntent starts a fresh MainActivity, as tapping the
        // notification would.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(push.contentIntent).getSavedIntent()).setup().get();
        AppHost.idle(500);
        assertEquals(R.id.pushArchiveFragment, AppHost.destination(activity));
    }

    @Test
    public void oneBackPressGoesBackOneScreen() throws Exception {
        activity = AppHost.start().get();
        // Clicked without idling; the drawer pick then idles, so the back stack becomes start,
        // metronome, shop.
        activity.findViewById(R.id.main_icon_row3_icon2_cl).performClick();
        pick(R.id.nav_shop);
        activity.onBackPressed();
        AppHost.idle(200);
        assertEquals(R.id.metronomeFragment, AppHost.destination(activity));
        // A second Back must reach the start screen, and the activity must still be running
        // afterwards.
        activity.onBackPressed();
        AppHost.idle(200);
        assertEquals(R.id.startFragment, AppHost.destination(activity));
        assertFalse(activity.isFinishing());
    }
}
