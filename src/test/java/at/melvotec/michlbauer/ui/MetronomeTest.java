package at.melvotec.michlbauer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;

/** The metronome from the start screen's tile; its clicks are the sounds SoundPool played. */
@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {

    /** Opens the metronome from its tile; its two sounds loaded, the pool that plays them. */
    private static ShadowSoundPool openWithSounds(MainActivity activity) throws Exception {
        activity.findViewById(R.id.main_icon_row3_icon2_cl).performClick();
        AppHost.idle(100);
        Field pool = MetronomeFragment.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));
        sounds.notifyResourceLoaded(R.raw.metronom_klack1, true);
        sounds.notifyResourceLoaded(R.raw.metronom_klack2, true);
        return sounds;
    }

    @Test
    public void ticksAtTheTypedTempoAndMeasure() throws Exception {
        MainActivity activity = AppHost.start().get();
        ShadowSoundPool sounds = openWithSounds(activity);

        ((EditText) activity.findViewById(R.id.metronome_bpm_input)).setText("120");
        activity.findViewById(R.id.metronome_takt_3).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.metronome_star_3).getVisibility());
        activity.findViewById(R.id.metronome_play_btn).performClick();
        // 120 BPM: a beat every 500 ms, so 0, 500, 1000 and 1500 ms are beats 1, 2, 3 and 1 of 3/4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.metronom_klack2).size());
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.metronom_klack1).size());

        // A tempo out of range is clamped to 240 when started: 5 beats in 1 s (0, 250, ... 1000 ms).
        activity.findViewById(R.id.metronome_play_btn).performClick();
        sounds.clearPlayed();
        ((EditText) activity.findViewById(R.id.metronome_bpm_input)).setText("500");
        activity.findViewById(R.id.metronome_play_btn).performClick();
        assertEquals("240", ((EditText) activity.findViewById(R.id.metronome_bpm_input)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(5, sounds.getResourcePlaybacks(R.raw.metronom_klack2).size()
                + sounds.getResourcePlaybacks(R.raw.metronom_klack1).size());

        ((CompoundButton) activity.findViewById(R.id.metronome_wake_lock)).setChecked(true);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void restartsOnTheFirstBeatKeepsTheTempoOfAnEmptyFieldAndClosesWhileRunning() throws Exception {
        ActivityController<MainActivity> controller = AppHost.start();
        MainActivity activity = controller.get();
        ShadowSoundPool sounds = openWithSounds(activity);
        EditText input = activity.findViewById(R.id.metronome_bpm_input);

        // Stopped after beats 1 and 2 of 3/4: the next start begins with the accented first beat.
        input.setText("120");
        activity.findViewById(R.id.metronome_takt_3).performClick();
        activity.findViewById(R.id.metronome_play_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.metronome_play_btn).performClick();
        sounds.clearPlayed();
        activity.findViewById(R.id.metronome_play_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.metronom_klack2).size());
        assertEquals(0, sounds.getResourcePlaybacks(R.raw.metronom_klack1).size());

        // A cleared field: plus steps from the last tempo, and play starts at that tempo.
        activity.findViewById(R.id.metronome_play_btn).performClick();
        input.setText("");
        activity.findViewById(R.id.metronome_plus_btn).performClick();
        assertEquals("130", input.getText().toString());
        input.setText("");
        activity.findViewById(R.id.metronome_play_btn).performClick();
        assertEquals("130", input.getText().toString());

        // Closing the app while it ticks stops it without a fault.
        controller.pause().stop().destroy();
    }
}
