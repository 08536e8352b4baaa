/*
 * Checks under Robolectric that every listed layout inflates with the app theme and yields its
 * generated binding class. It works in two passes. Data-binding layouts go through
 * DataBindingUtil.inflate and must give exactly the mapped Impl class. View-binding classes are
 * reached by reflection on their static inflate method. Nothing is attached to a parent or shown,
 * so the checks cover inflation and the first binding pass only.
 */
package at.melvotec.michlbauer.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import at.melvotec.michlbauer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /**
     * Every layout of the app's mapper inflates through DataBindingUtil into its binding class,
     * the player controller inside a PlayerView still binds on its own, and every view-binding
     * class inflates its layout.
     */
    @Test
    public void everyLayoutInflatesIntoItsBinding() throws Exception {
        // Wrapped in AppTheme, so theme attributes the layouts refer to resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Each row pairs a layout id with the binding class DataBindingUtil must return for it; a
        // new data-binding layout needs a new row here to be covered.
        Object[][] mapped = {
                {R.layout.exo_fragment, ExoFragmentBindingImpl.class},
                {R.layout.exo_player_advanced, ExoPlayerAdvancedBindingImpl.class},
                {R.layout.exo_player_control_view, ExoPlayerControlViewBindingImpl.class},
                {R.layout.floris_radio_fragment, FlorisRadioFragmentBindingImpl.class},
                {R.layout.fragment_about, FragmentAboutBindingImpl.class},
                {R.layout.fragment_appointments, FragmentAppointmentsBindingImpl.class},
                {R.layout.fragment_audio_recorder, FragmentAudioRecorderBindingImpl.class},
                {R.layout.fragment_club_member, FragmentClubMemberBindingImpl.class},
                {R.layout.fragment_create_homework, FragmentCreateHomeworkBindingImpl.class},
                {R.layout.fragment_downloads, FragmentDownloadsBindingImpl.class},
                {R.layout.fragment_homework_detail, FragmentHomeworkDetailBindingImpl.class},
                {R.layout.fragment_imprint, FragmentImprintBindingImpl.class},
                {R.layout.fragment_login, FragmentLoginBindingImpl.class},
                {R.layout.fragment_music_abo_list, FragmentMusicAboListBindingImpl.class},
                {R.layout.fragment_my_student, FragmentMyStudentBindingImpl.class},
                {R.layout.fragment_my_students, FragmentMyStudentsBindingImpl.class},
                {R.layout.fragment_notenarchiv_list, FragmentNotenarchivListBindingImpl.class},
                {R.layout.fragment_play_along_list, FragmentPlayAlongListBindingImpl.class},
                {R.layout.fragment_push, FragmentPushBindingImpl.class},
                {R.layout.fragment_push_archive, FragmentPushArchiveBindingImpl.class},
                {R.layout.fragment_qr_scanner, FragmentQrScannerBindingImpl.class},
                {R.layout.fragment_recording_list, FragmentRecordingListBindingImpl.class},
                {R.layout.fragment_select_students, FragmentSelectStudentsBindingImpl.class},
                {R.layout.fragment_teacher, FragmentTeacherBindingImpl.class},
                {R.layout.layout_metronome, LayoutMetronomeBindingImpl.class},
                {R.layout.my_homework_fragment, MyHomeworkFragmentBindingImpl.class},
                {R.layout.my_homework_list_item, MyHomeworkListItemBindingImpl.class},
                {R.layout.school_fragment, SchoolFragmentBindingImpl.class},
                {R.layout.sign_up_fragment, SignUpFragmentBindingImpl.class},
        };
        for (Object[] entry : mapped) {
            // Inflated with no parent and not attached, so the root's layout params are not
            // applied.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) entry[0], null, false);
            // Compared with equals on Class, so a subclass or a different Impl class fails.
            assertEquals(entry[1], binding.getClass());
            // Runs the pending binding expressions at once, so an error in any of them surfaces in
            // this test.
            binding.executePendingBindings();
            View controller = binding.getRoot().findViewById(R.id.exo_control_layout);
            // A layout that embeds the player controller holds a view with exo_control_layout
            // below its root, and that view is bound on its own; the identity check skips the case
            // where the root itself carries that id.
            if (controller != null && controller != binding.getRoot()) {
                ExoPlayerControlViewBinding controls = DataBindingUtil.bind(controller);
                // The nested binding must have found playerSongLabel, showing that it reached the
                // controller's views.
                assertNotNull(controls.playerSongLabel);
            }
        }

        // View-binding classes, which have no Impl class and are not inflated through
        // DataBindingUtil here.
        Class<?>[] viewBindings = {
                FragmentAlbumBinding.class, FragmentNotenbibliothekBinding.class,
                FragmentPlayAlongBinding.class, FragmentRadioItemBinding.class,
                FragmentRecommendBinding.class, FragmentRecordingBinding.class,
                FragmentSingleBinding.class, FragmentStartBinding.class, FragmentStudentBinding.class,
                FragmentUmfrageBinding.class, LayoutNoConnectionBinding.class, NavHeaderMainBinding.class,
        };
        for (Class<?> type : viewBindings) {
            // Each class must declare a static inflate(LayoutInflater, ViewGroup, boolean);
            // getMethod throws NoSuchMethodException otherwise, and invoke passes null as the
            // receiver because the method is static.
            ViewBinding binding = (ViewBinding) type
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, null, false);
            assertNotNull(binding.getRoot());
        }
    }
}
