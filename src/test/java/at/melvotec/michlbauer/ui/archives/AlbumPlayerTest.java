/*
 * Robolectric tests of the album player screen: each test starts MainActivity through AppHost,
 * opens album EC3131 in tuning G, taps or skips songs, and then runs by hand the services the app
 * asked to start, because Robolectric only records service starts. The download service is driven
 * with the last recorded PlayerNetworkService intent, and awaitPlaying compares its file in
 * S3Helper.outputMap with the player's current media URI. The notification service is built from
 * recorded intents as well, and its simpleExoPlayer field is read by reflection to check
 * background playback and the notification. Order matters: a song must be tapped before download
 * finds a start intent, and download must run before awaitPlaying can pass.
 */
package at.melvotec.michlbauer.ui.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.AlbumDO;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.host.AppHost;
import at.melvotec.michlbauer.services.PlayerNetworkService;
import at.melvotec.michlbauer.services.PlayerNotificationService;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The album player, opened as the sheet-music archive's tap opens it, on the stand-ins (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class AlbumPlayerTest {
    /**
     * Object keys of the album's two G songs; the app sends them in the "s3" extra of
     * PlayerNetworkService starts, and S3Helper.outputMap is keyed by them.
     */
    private static final String G01 = "songs/EC3131/G01.wav";
    private static final String G02 = "songs/EC3131/G02.wav";

    /** Opens the seeded album EC3131 in tuning G through MainActivity, as a tap in the archive does. */
    private static void openAlbum(MainActivity activity) {
        AlbumDO album = new AlbumDO();
        album.setSortKey("EC3131");
        album.setmTitle("Beispiel-Methode: Band 1");
        // The menu_noten string names the archive the album comes from, and "G" is the tuning
        // whose songs the list then shows (G01 and G02 in these tests).
        activity.onAlbumListFragmentInteraction(activity.getString(R.string.menu_noten), album, "G");
        // Gives the screen 200 ms of idle time before callers look up its views.
        AppHost.idle(200);
    }

    /** Opens the album with repeat one on and taps its first song; returns the screen's player. */
    private static Player tapFirstSong(MainActivity activity) throws Exception {
        openAlbum(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the test polls until exactly the two G rows are
        // present.
        AppHost.await("the album's G songs", () -> list.getChildCount() == 2);
        Player player = ((PlayerView) activity.findViewById(R.id.exo_view)).getPlayer();
        // Repeat one is switched on before the tap, so the song cannot move on by itself and later
        // checks see a stable current item.
        activity.findViewById(R.id.player_repeat_one).performClick();
        // The click goes to the row's album_info view, which the tests use as the song's tap
        // target.
        list.getChildAt(0).findViewById(R.id.album_info).performClick();
        return player;
    }

    /** The last start the app asked for of that service (the device would run it). */
    private static Intent lastStarted(Class<?> service) {
        // getAllStartedServices keeps every start in order, so the loop walks it backwards and the
        // newest matching start wins. For example, after a tap on G01 and then forward, the G02
        // intent is found first.
        List<Intent> started = shadowOf(AppHost.app()).getAllStartedServices();
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).getComponent().getClassName().equals(service.getName())) {
                return started.get(i);
            }
        }
        // Reaching this means the action under test never asked for that service at all.
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** Runs the download service the app started; its answer reaches the player on the main looper. */
    private static void download(String key) {
        Intent intent = lastStarted(PlayerNetworkService.class);
        // The key is checked before the service runs, so a stale start for another song fails here
        // rather than later.
        assertEquals(key, intent.getStringExtra("s3"));
        // create() and then startCommand(0, 1) run onCreate and onStartCommand with start id 1, as
        // the system would for a first start.
        Robolectric.buildService(PlayerNetworkService.class, intent).create().startCommand(0, 1);
    }

    /** The player holds the downloaded file, prepared (a WAV plays at once under Robolectric) and set to play. */
    private static void awaitPlaying(Player player, String key) {
        // Three conditions must all hold: the player is READY or later, a file is recorded for the
        // key, and that file's URI is the current item's. A READY state left over from the
        // previous song therefore does not pass.
        AppHost.await(key + " in the player", () -> player.getPlaybackState() >= Player.STATE_READY
                && S3Helper.outputMap.containsKey(key)
                && Uri.fromFile(S3Helper.outputMap.get(key)).equals(player.getCurrentMediaItem().playbackProperties.uri));
        // A non-empty file rules out an empty download being accepted.
        assertTrue(S3Helper.outputMap.get(key).length() > 0);
        // playWhenReady shows the app asked to play and not only to prepare.
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void playsTheAlbumsSongsAndPlaysOnInTheBackground() throws Exception {
        MainActivity activity = AppHost.start().get();
        openAlbum(activity);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AppHost.await("the album's G songs", () -> list.getChildCount() == 2);
        TextView first = list.getChildAt(0).findViewById(R.id.album_info);
        assertEquals("G01 Erstes Stück (G)", first.getText().toString());
        assertEquals("G02 Zweites Stück (G)", ((TextView) list.getChildAt(1).findViewById(R.id.album_info)).getText().toString());

        // Repeat one keeps each song playing (the end of a song would move on by itself).
        Player player = ((PlayerView) activity.findViewById(R.id.exo_view)).getPlayer();
        activity.findViewById(R.id.player_repeat_one).performClick();
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        first.performClick();
        // The tap only records a download start; running it is what gives the player a file.
        download(G01);
        awaitPlaying(player, G01);

        // Forward records the second song's download start, which again has to be run by hand.
        activity.findViewById(R.id.exo_forward).performClick();
        download(G02);
        awaitPlaying(player, G02);
        assertEquals("Zweites Stück (G)", ((TextView) activity.findViewById(R.id.player_song_label)).getText().toString());
        // The notification start recorded after forward is kept for the background check below; it
        // carries list position 1, the album's second song.
        Intent playNext = lastStarted(PlayerNotificationService.class);
        // The default of -1 makes a missing extra fail instead of reading as position 0.
        assertEquals(1, playNext.getIntExtra(activity.getString(R.string.args_list_pos), -1));

        // Previous restarts a song that has begun; at its start it goes to the song before.
        AppHost.await("G02 under way", () -> player.getCurrentPosition() > 0);
        activity.findViewById(R.id.exo_previous).performClick();
        // The first press seeks G02 back to 0.
        assertEquals(0, player.getCurrentPosition());
        // That press records no new download, so the newest download start is still G02's.
        assertEquals(G02, lastStarted(PlayerNetworkService.class).getStringExtra("s3"));
        activity.findViewById(R.id.exo_previous).performClick();
        // The second press, made at position 0, records G01's download.
        assertEquals(G01, lastStarted(PlayerNetworkService.class).getStringExtra("s3"));

        // The background service gets the song the screen played (G02, the album's second) and plays it with its notification.
        PlayerNotificationService service = Robolectric.buildService(PlayerNotificationService.class, playNext)
                .create().startCommand(0, 1).get();
        // The service's player is not exposed, so reflection reads its simpleExoPlayer field.
        Player background = ReflectionHelpers.getField(service, "simpleExoPlayer");
        // The background player is checked against the same outputMap file that the screen's G02
        // download produced.
        awaitPlaying(background, G02);
        AppHost.await("the player notification", () -> shadowOf(service).getLastForegroundNotification() != null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Zweites Stück (G)", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Beispiel-Methode: Band 1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification takes the app's colorPrimaryDark, and its tap intent targets
        // MainActivity.
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimaryDark), notification.color);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void playerNotificationOpensTheAppAndAReturnToTheScreenShowsThePlayer() throws Exception {
        MainActivity activity = AppHost.start().get();
        Player player = tapFirstSong(activity);
        download(G01);
        awaitPlaying(player, G01);

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Polls until any notification is posted after playback starts; the first one is taken to
        // be the player's.
        AppHost.await("the player notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Leaving for the push archive and popping back recreates the player screen's views.
        AppHost.nav(activity).navigate(R.id.pushArchiveFragment);
        AppHost.idle(300);
        AppHost.nav(activity).popBackStack();
        AppHost.idle(300);
        // assertSame checks that the new PlayerView received the same Player instance rather than
        // a fresh one.
        assertSame(player, ((PlayerView) activity.findViewById(R.id.exo_view)).getPlayer());
    }

    @Test
    public void settingsOpenOnlyForLoggedInUsers() throws Exception {
        MainActivity activity = AppHost.start().get();
        openAlbum(activity);
        activity.findViewById(R.id.player_open_settings).performClick();
        // Without a stored customer token, the settings panel stays hidden and a toast explains
        // why.
        assertEquals(View.GONE, activity.findViewById(R.id.settings_layout).getVisibility());
        assertEquals(activity.getString(R.string.only_for_registered_users), ShadowToast.getTextOfLatestToast());

        // A token stored under the customer key counts as logged in; the album is then reopened
        // before settings are tried again.
        AppHost.storeToken(activity.getString(R.string.customer), "token");
        openAlbum(activity);
        activity.findViewById(R.id.player_open_settings).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_layout).getVisibility());
        // Opening settings also hides the song list layout.
        assertEquals(View.GONE, activity.findViewById(R.id.exo_list_layout).getVisibility());
    }

    @Test
    public void servicesStillAliveTakeTheNextSongOnOnePlayer() throws Exception {
        MainActivity activity = AppHost.start().get();
        Player player = tapFirstSong(activity);
        // The controller is kept so that the same service instance later receives the next intent,
        // as a service that is still running would.
        ServiceController<PlayerNetworkService> network = Robolectric.buildService(PlayerNetworkService.class,
                lastStarted(PlayerNetworkService.class)).create().startCommand(0, 1);
        awaitPlaying(player, G01);
        Intent playFirst = lastStarted(PlayerNotificationService.class);

        // The download service, still alive, gets the next song.
        activity.findViewById(R.id.exo_forward).performClick();
        Intent next = lastStarted(PlayerNetworkService.class);
        assertEquals(G02, next.getStringExtra("s3"));
        // Start id 2 delivers the second intent to the already created service.
        network.withIntent(next).startCommand(0, 2);
        awaitPlaying(player, G02);

        // The background service, told of both songs in turn, plays the second and no longer the first.
        ServiceController<PlayerNotificationService> background = Robolectric.buildService(PlayerNotificationService.class, playFirst)
                .create().startCommand(0, 1);
        Player first = ReflectionHelpers.getField(background.get(), "simpleExoPlayer");
        awaitPlaying(first, G01);
        // Delivers the newest notification start, the forward to G02, to the same service
        // instance.
        background.withIntent(lastStarted(PlayerNotificationService.class)).startCommand(0, 2);
        // The field is read again because the service may have replaced its player for the new
        // song.
        Player second = ReflectionHelpers.getField(background.get(), "simpleExoPlayer");
        awaitPlaying(second, G02);
        // Passes when one player was reused for both songs or when the old one was left idle; it
        // fails only if a separate first player is still active.
        assertTrue("the first song plays on", first == second || first.getPlaybackState() == Player.STATE_IDLE);
    }
}
