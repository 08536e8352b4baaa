/*
 * Drives the recorder, the recordings list and the player through the start screen's tiles, with
 * the microphone shadow installed for every test. Each test calls start first, which stores a
 * token and grants the permissions as asked and then launches the activity into the shared
 * controller and activity fields. The record helper makes a recording of 300 ms of looper time,
 * optionally listens to it, and saves it under a title. After that, row and editText reach into
 * the list and the dialogs. Files are checked in the app's external music folder, where a saved
 * title becomes the file name.
 */
package at.melvotec.michlbauer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.host.AppHost;
import at.melvotec.michlbauer.host.Microphone;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** Recorder and my recordings from the start screen's tiles, on the host's microphone stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Microphone.class)
public class RecorderTest {

    /**
     * Both permissions are granted together or not at all. The homework test passes the same array
     * back to onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * start sets these two fields. titleWithPercentIsRenamedInTheDialogKeptOverARotation reassigns
     * activity after recreate, because the controller then holds a new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void start(boolean loggedIn, boolean granted) throws Exception {
        // The token is stored before AppHost.start, so the screens find it already present when
        // they first check.
        if (loggedIn) { // the gates ask for a stored token only (no shop roles come with this one)
            AppHost.storeToken("customer", "tok-recorder");
        }
        if (granted) {
            shadowOf(AppHost.app()).grantPermissions(PERMISSIONS);
        }
        controller = AppHost.start();
        activity = controller.get();
    }

    /** Moves the main looper on by 10 ms of clock time (the recorder's progress loop starts 1 s after playing). */
    private void step() {
        // Only this main looper clock moves the app's posted work on. The 5 ms sleep after it
        // gives other threads real time to run between steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Expects to be on the recorder screen already. It records for 30 steps (300 ms of looper
     * time), then stops. When listen is true, it polls up to 500 steps (5 s of looper time) until
     * the seek bar gets a length before saving.
     */
    private void record(boolean listen, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.audioRecorderFragment, AppHost.destination(activity));
        click(R.id.recorder_toggle_btn);
        for (int i = 0; i < 30; i++) {
            step();
        }
        click(R.id.recorder_toggle_btn);
        if (listen) {
            SeekBar seekbar = activity.findViewById(R.id.seekbar);
            click(R.id.recorder_listen_btn);
            // The seek bar's max stays 0 until the player reports the recording's length, so this
            // loop ends early once playback has begun.
            for (int i = 0; i < 500 && seekbar.getMax() == 0; i++) {
                step();
            }
            assertEquals(1500, seekbar.getMax()); // the player has the microphone's 1.5 s
        }
        ((EditText) activity.findViewById(R.id.input_et)).setText(title);
        // Saving navigates away, and the idle lets that navigation settle before the caller checks
        // the destination.
        click(R.id.save_btn);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File music(String name) {
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), name);
    }

    /**
     * Waits until the list has bound at least one row and returns the view with that id in the
     * first row. It looks the row up again on every call, so it still works after the list rebinds
     * following a rename.
     */
    private View row(int id) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        AppHost.await("recordings", () -> list.getChildCount() > 0);
        return list.getChildAt(0).findViewById(id);
    }

    /**
     * Depth-first search of a view tree for its first EditText. It returns null when there is
     * none. A view that is not a ViewGroup ends the loop at once, because the instanceof check
     * fails.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void recordingIsPlayedBackSavedUnderItsTitleAndListed() throws Exception {
        start(true, true);
        click(R.id.main_icon_row2_icon1_cl);
        // Worked case: the title " Mein  Lied " is saved as Mein_Lied.mp3, with the outer spaces
        // dropped and the inner run joined by a single underscore. The list shows it back as "Mein
        // Lied".
        record(true, " Mein  Lied ");
        assertEquals(R.id.recordingFragment, AppHost.destination(activity));
        // Over 20000 bytes shows that the recorded audio was written, not just an empty file
        // created.
        assertTrue(music("Mein_Lied.mp3").length() > 20000);
        assertEquals("Mein Lied", ((TextView) row(R.id.homework_title_tv)).getText().toString());

        row(R.id.homework_title_tv).performClick();
        Player player = ((PlayerView) activity.findViewById(R.id.exo_view)).getPlayer();
        // A duration of 1500 ms means this player has loaded the saved file, which has the same
        // 1.5 s the recorder's player showed.
        AppHost.await("playing", () -> player.getDuration() == 1500);
        assertEquals("Mein Lied", ((TextView) activity.findViewById(R.id.player_song_label)).getText().toString());
        click(R.id.player_open_settings); // logged in: speed and A-B loop
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_layout).getVisibility());
        // Choosing half speed should reach the player's playback parameters after the posted work
        // has run.
        click(R.id.tempo_0_5);
        AppHost.idle(100);
        assertEquals(0.5f, player.getPlaybackParameters().speed, 0f);
    }

    @Test
    public void recordingIsRenamedSharedAndDeleted() throws Exception {
        start(true, true);
        click(R.id.main_icon_row2_icon1_cl);
        record(false, "Probe");

        row(R.id.imageButton_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Depends on the edit button opening an AlertDialog. The first EditText in its window is
        // the new title.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(edit.getWindow().getDecorView()).setText("Neues_Lied");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertFalse(music("Probe.mp3").exists());
        assertTrue(music("Neues_Lied.mp3").exists());
        // The file name's underscore is shown as a space in the list, the same as for the saved
        // title above.
        assertEquals("Neues Lied", ((TextView) row(R.id.homework_title_tv)).getText().toString());

        row(R.id.imageButton_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action starts a chooser whose wrapped send intent carries the file as a
        // content URI from the app's provider under its music path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://at.melvotec.michlbauer.provider/music/Neues_Lied.mp3",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        row(R.id.imageButton_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertFalse(music("Neues_Lied.mp3").exists());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
        assertEquals(activity.getString(R.string.error_no_recordings), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recorderAndPlayerSettingsAreRefusedWithoutStoredToken() throws Exception {
        // Permissions are granted here, so the refusal below comes only from the missing token.
        start(false, true);
        click(R.id.main_icon_row2_icon1_cl);
        assertEquals(activity.getString(R.string.recorder_only_for_registered_users), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.startFragment, AppHost.destination(activity));

        // The player tile still opens without a token, but its settings button is refused and the
        // settings panel stays hidden.
        click(R.id.main_icon_row2_icon2_cl);
        AppHost.idle(100);
        click(R.id.player_open_settings);
        assertEquals(activity.getString(R.string.only_for_registered_users), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.settings_layout).getVisibility());
    }

    @Test
    public void homeworkRecordingReturnsToHomeworkSelectionOnceThePermissionsAreGranted() throws Exception {
        start(true, false);
        Bundle args = new Bundle();
        args.putString(activity.getString(R.string.action_type), activity.getString(R.string.create_homework));
        // Opening the recordings screen with the create-homework action type puts it in homework
        // mode.
        AppHost.nav(activity).navigate(R.id.recordingFragment, args); // as the teacher screen opens it
        AppHost.idle(100);
        click(R.id.go_to_recorder);
        // No permissions were granted, so the recorder button only asks for them under request
        // code 5 and does not navigate.
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(AppHost.app()).grantPermissions(PERMISSIONS);
        // The result must be delivered by hand with the same code 5. The grants above make the
        // later permission checks pass too.
        activity.onRequestPermissionsResult(5, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        record(false, "Hausaufgabe");
        assertEquals(R.id.recordingFragment, AppHost.destination(activity));
        // Returning to the recordings screen in homework mode keeps the recorder button, and each
        // row offers a select button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.go_to_recorder).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.button_select).getVisibility());
    }

    @Test
    public void listenWhilePlayingPausesTheRecording() throws Exception {
        start(true, true);
        click(R.id.main_icon_row2_icon1_cl);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.recorder_toggle_btn);
        for (int i = 0; i < 30; i++) {
            step();
        }
        click(R.id.recorder_toggle_btn);
        click(R.id.recorder_listen_btn);
        // The recorder's player is read from a static field, because the screen exposes no other
        // handle to it.
        Player player = ReflectionHelpers.getStaticField(AudioRecorderFragment.class, "simpleExoPlayer");
        player.setRepeatMode(Player.REPEAT_MODE_ONE); // the short recording plays on, as a long one would
        // Playing once the seek bar has its length; the progress loop starts a second later and
        // reposts at once, so the looper is moved on no further.
        SeekBar seekbar = activity.findViewById(R.id.seekbar);
        for (int i = 0; i < 500 && seekbar.getMax() == 0; i++) {
            step();
        }
        // At this point playback is running. A second listen click must pause it, which shows up
        // as playWhenReady turning false.
        assertTrue(player.isPlaying());
        click(R.id.recorder_listen_btn);
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    public void titleWithPercentIsRenamedInTheDialogKeptOverARotation() throws Exception {
        start(true, true);
        click(R.id.main_icon_row2_icon1_cl);
        record(false, "Probe 100%");
        assertEquals("Probe 100%", ((TextView) row(R.id.homework_title_tv)).getText().toString());

        row(R.id.imageButton_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit dialog is open when the activity is recreated. The test then takes the dialog
        // shown after recreation and checks that it is still up.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        editText(edit.getWindow().getDecorView()).setText("Ganz");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        // Worked case: the title "Probe 100%" was saved as Probe_100%.mp3, so the percent sign
        // stays in the file name and only the space becomes an underscore.
        assertFalse(music("Probe_100%.mp3").exists());
        assertTrue(music("Ganz.mp3").exists());
        AppHost.nav(activity).popBackStack(R.id.recordingFragment, false); // the host's new start screen lies on top
        AppHost.idle(100);
        assertEquals("Ganz", ((TextView) row(R.id.homework_title_tv)).getText().toString());
    }

    @Test
    public void loopButtonCycledBeforeAnyPlaybackLeavesThePlayerEmpty() throws Exception {
        start(true, true);
        click(R.id.main_icon_row2_icon2_cl);
        AppHost.idle(100);
        click(R.id.player_open_settings);
        View loop = activity.findViewById(R.id.loop_a_b);
        // The first two clicks without loaded media show the select-start-and-end toast. The third
        // click brings the button back to its tag "a", and no media item is ever set on the
        // player.
        loop.performClick();
        loop.performClick();
        assertEquals(activity.getString(R.string.loop_select_start_end), ShadowToast.getTextOfLatestToast());
        loop.performClick();
        assertEquals("a", loop.getTag());
        assertEquals(null, ((PlayerView) activity.findViewById(R.id.exo_view)).getPlayer().getCurrentMediaItem());
    }
}
