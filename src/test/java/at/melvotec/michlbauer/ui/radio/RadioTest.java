package at.melvotec.michlbauer.ui.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.AnalyticsDO;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.host.AppHost;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The radio screen from the start screen's radio tile, on the API stand-in's episodes and streams. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a screen tall enough for all four rows
public class RadioTest {

    private MainActivity activity;

    /** A logged-in customer (no club member, no student) opens the radio; the list has loaded. */
    private FlorisRadioFragment openRadio() throws Exception {
        AppHost.storeToken("customer", "tok-dev-user1");
        activity = AppHost.start().get();
        activity.findViewById(R.id.radio_gif).performClick();
        AppHost.await("episode list", () -> list() != null && list().getChildCount() == 4);
        return (FlorisRadioFragment) AppHost.fragment(activity);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    private String title(int row) {
        return ((TextView) list().getChildAt(row).findViewById(R.id.radio_title)).getText().toString();
    }

    private String stream() {
        return player().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private Player player() {
        return ((PlayerView) activity.findViewById(R.id.radio_player_view)).getPlayer();
    }

    /** Waits until the player streams the episode's playlist from the stand-in. */
    private void awaitStream(String dir) {
        String url = AppHost.API + "/stream/" + dir + "/playlist.m3u8";
        AppHost.await(url, () -> player().getCurrentMediaItem() != null && url.equals(stream())
                && player().getPlaybackState() == Player.STATE_READY);
    }

    @Test
    public void radioTileWithoutLoginShowsToast() throws Exception {
        activity = AppHost.start().get();
        activity.findViewById(R.id.radio_gif).performClick();
        assertEquals(activity.getString(R.string.radio_only_for_registered_users), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.startFragment, AppHost.destination(activity));
    }

    @Test
    public void listsEpisodesNewestFirstAndPlaysAFreeOne() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        openRadio();
        assertEquals("Folge 4", title(0));
        assertEquals("Folge 1", title(3));

        list().getChildAt(3).performClick();
        awaitStream("ep1");
        // Samsung: the battery-optimisation exemption is asked for.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                shadowOf(activity).getNextStartedActivity().getAction());

        String uuid = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString(activity.getString(R.string.pref_uuid), "");
        CompletableFuture<List<?>> played = new CompletableFuture<>();
        new DBTaskFactory<AnalyticsDO>().queryEqualsObject(
                new DBParams<>(activity, AnalyticsDO.class, "F-1", "U-" + uuid, played::complete));
        assertEquals(1, played.get(60, TimeUnit.SECONDS).size());
    }

    @Test
    public void membersOnlyEpisodeIsRefusedToNonMember() throws Exception {
        openRadio();
        list().getChildAt(2).performClick(); // Folge 2, target_member
        AppHost.idle(300);
        assertEquals(activity.getString(R.string.radio_only_for_club_members), ShadowToast.getTextOfLatestToast());
        assertNull(player().getCurrentMediaItem());
    }

    @Test
    public void endOfEpisodeRewindAndShuffleMoveToAnotherEpisode() throws Exception {
        FlorisRadioFragment radio = openRadio();
        list().getChildAt(3).performClick(); // Folge 1
        awaitStream("ep1");
        assertNull(shadowOf(activity).getNextStartedActivity()); // no exemption request off Samsung

        // At its end the next episode starts: the list wraps to the first row, Folge 4.
        awaitStream("ep4");

        radio.exoForwardRewind("rewind");
        awaitStream("ep1");

        // Back once more is Folge 2, for club members only: refused, Folge 1 stays.
        radio.exoForwardRewind("rewind");
        assertEquals(activity.getString(R.string.radio_only_for_club_members), ShadowToast.getTextOfLatestToast());
        assertEquals(AppHost.API + "/stream/ep1/playlist.m3u8", stream());

        // Shuffle may pick Folge 1 again or a members-only one; it reaches Folge 4 within a few picks.
        player().setShuffleModeEnabled(true);
        for (int i = 0; i < 40 && !stream().contains("ep4"); i++) {
            radio.exoForwardRewind("forward");
        }
        awaitStream("ep4");
    }

    @Test
    public void notificationOpensTheAppAndTheReturningScreenShowsThePlayer() throws Exception {
        openRadio();
        list().getChildAt(3).performClick();
        awaitStream("ep1");
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.await("the radio notification",
                () -> shadowOf(notifications).getNotification(R.string.mb_player_notification_id) != null);
        Notification notification = shadowOf(notifications).getNotification(R.string.mb_player_notification_id);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Off to the metronome and back: the radio's new view shows the player that still plays.
        AppHost.nav(activity).navigate(R.id.metronomeFragment);
        AppHost.idle(100);
        AppHost.nav(activity).popBackStack();
        AppHost.idle(100);
        assertNotNull(player());
        assertEquals(AppHost.API + "/stream/ep1/playlist.m3u8", stream());
    }
}
