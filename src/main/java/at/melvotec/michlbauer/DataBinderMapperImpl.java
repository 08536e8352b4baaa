/*
 * Builds a binding object for a view whose tag names one of 29 known layouts, and maps tag strings
 * back to layout resource ids and integer ids to names. Three static tables drive it: layout
 * resource id to a local case number (1 to 29), tag string to layout resource id, and integer id
 * to name. getDataBinder checks the view's tag against the one string expected for that layout and
 * then builds the matching binding, while getLayoutId and convertBrIdToString each read one of the
 * other tables. Every table is filled in a static initializer and only read afterwards.
 */
package at.melvotec.michlbauer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.databinding.ExoFragmentBindingImpl;
import at.melvotec.michlbauer.databinding.ExoPlayerAdvancedBindingImpl;
import at.melvotec.michlbauer.databinding.ExoPlayerControlViewBindingImpl;
import at.melvotec.michlbauer.databinding.FlorisRadioFragmentBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentAboutBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentAppointmentsBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentAudioRecorderBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentClubMemberBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentCreateHomeworkBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentDownloadsBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentHomeworkDetailBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentImprintBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentLoginBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentMusicAboListBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentMyStudentBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentMyStudentsBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentNotenarchivListBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentPlayAlongListBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentPushArchiveBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentPushBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentQrScannerBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentRecordingListBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentSelectStudentsBindingImpl;
import at.melvotec.michlbauer.databinding.FragmentTeacherBindingImpl;
import at.melvotec.michlbauer.databinding.LayoutMetronomeBindingImpl;
import at.melvotec.michlbauer.databinding.MyHomeworkFragmentBindingImpl;
import at.melvotec.michlbauer.databinding.MyHomeworkListItemBindingImpl;
import at.melvotec.michlbauer.databinding.SchoolFragmentBindingImpl;
import at.melvotec.michlbauer.databinding.SignUpFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper; every override answers from the static tables below
 * and keeps no instance state, so separate instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key
   * and getDataBinder treats 0 as not found. Each number must stay unique and match one case in
   * the switch.
   */
  private static final int LAYOUT_EXOFRAGMENT = 1;

  private static final int LAYOUT_EXOPLAYERADVANCED = 2;

  private static final int LAYOUT_EXOPLAYERCONTROLVIEW = 3;

  private static final int LAYOUT_FLORISRADIOFRAGMENT = 4;

  private static final int LAYOUT_FRAGMENTABOUT = 5;

  private static final int LAYOUT_FRAGMENTAPPOINTMENTS = 6;

  private static final int LAYOUT_FRAGMENTAUDIORECORDER = 7;

  private static final int LAYOUT_FRAGMENTCLUBMEMBER = 8;

  private static final int LAYOUT_FRAGMENTCREATEHOMEWORK = 9;

  private static final int LAYOUT_FRAGMENTDOWNLOADS = 10;

  private static final int LAYOUT_FRAGMENTHOMEWORKDETAIL = 11;

  private static final int LAYOUT_FRAGMENTIMPRINT = 12;

  private static final int LAYOUT_FRAGMENTLOGIN = 13;

  private static final int LAYOUT_FRAGMENTMUSICABOLIST = 14;

  private static final int LAYOUT_FRAGMENTMYSTUDENT = 15;

  private static final int LAYOUT_FRAGMENTMYSTUDENTS = 16;

  private static final int LAYOUT_FRAGMENTNOTENARCHIVLIST = 17;

  private static final int LAYOUT_FRAGMENTPLAYALONGLIST = 18;

  private static final int LAYOUT_FRAGMENTPUSH = 19;

  private static final int LAYOUT_FRAGMENTPUSHARCHIVE = 20;

  private static final int LAYOUT_FRAGMENTQRSCANNER = 21;

  private static final int LAYOUT_FRAGMENTRECORDINGLIST = 22;

  private static final int LAYOUT_FRAGMENTSELECTSTUDENTS = 23;

  private static final int LAYOUT_FRAGMENTTEACHER = 24;

  private static final int LAYOUT_LAYOUTMETRONOME = 25;

  private static final int LAYOUT_MYHOMEWORKFRAGMENT = 26;

  private static final int LAYOUT_MYHOMEWORKLISTITEM = 27;

  private static final int LAYOUT_SCHOOLFRAGMENT = 28;

  /**
   * The highest local number, 29, equals the count of layouts and the initial capacity of both
   * layout tables; a new layout needs a new number here, an entry in each table and a switch case.
   */
  private static final int LAYOUT_SIGNUPFRAGMENT = 29;

  /**
   * Keyed by layout resource id, with the local case number as the value; sized for the 29 entries
   * the static block adds. A lookup of any other id yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    // Runs once when the class is loaded, so the table is full before any getDataBinder call.
    // Entry order does not matter, and each resource id appears once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exo_fragment, LAYOUT_EXOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exo_player_advanced, LAYOUT_EXOPLAYERADVANCED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exo_player_control_view, LAYOUT_EXOPLAYERCONTROLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.floris_radio_fragment, LAYOUT_FLORISRADIOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_appointments, LAYOUT_FRAGMENTAPPOINTMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_recorder, LAYOUT_FRAGMENTAUDIORECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_club_member, LAYOUT_FRAGMENTCLUBMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_homework, LAYOUT_FRAGMENTCREATEHOMEWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_downloads, LAYOUT_FRAGMENTDOWNLOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homework_detail, LAYOUT_FRAGMENTHOMEWORKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_imprint, LAYOUT_FRAGMENTIMPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_abo_list, LAYOUT_FRAGMENTMUSICABOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_student, LAYOUT_FRAGMENTMYSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_students, LAYOUT_FRAGMENTMYSTUDENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notenarchiv_list, LAYOUT_FRAGMENTNOTENARCHIVLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_along_list, LAYOUT_FRAGMENTPLAYALONGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push, LAYOUT_FRAGMENTPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_archive, LAYOUT_FRAGMENTPUSHARCHIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qr_scanner, LAYOUT_FRAGMENTQRSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recording_list, LAYOUT_FRAGMENTRECORDINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_students, LAYOUT_FRAGMENTSELECTSTUDENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher, LAYOUT_FRAGMENTTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_metronome, LAYOUT_LAYOUTMETRONOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_homework_fragment, LAYOUT_MYHOMEWORKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_homework_list_item, LAYOUT_MYHOMEWORKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.school_fragment, LAYOUT_SCHOOLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_up_fragment, LAYOUT_SIGNUPFRAGMENT);
  }

  /**
   * Returns a binding for a view inflated from layoutId, or null when layoutId is not in this
   * mapper's table. For a known layout the view's tag must be the exact string for that layout, or
   * an exception is thrown, so the caller must pass a view carrying that tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Translates the resource id to the compact local number the switch uses; for example
    // R.layout.fragment_login yields 13, and an id missing from the table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means this mapper does not know the layout, so the tag check is skipped entirely and
    // control falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; a null tag there is a hard failure rather than a
      // null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: the layout name with a "layout/" prefix and a "_0"
      // suffix. Any other non-null tag throws IllegalArgumentException naming the layout and
      // echoing the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_EXOFRAGMENT: {
          // Traced: layoutId R.layout.exo_fragment gives local number 1; a view tagged
          // "layout/exo_fragment_0" gets a new ExoFragmentBindingImpl, while one tagged
          // "layout/exo_fragment_1" reaches the throw below.
          if ("layout/exo_fragment_0".equals(tag)) {
            return new ExoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exo_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EXOPLAYERADVANCED: {
          if ("layout/exo_player_advanced_0".equals(tag)) {
            return new ExoPlayerAdvancedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exo_player_advanced is invalid. Received: " + tag);
        }
        case  LAYOUT_EXOPLAYERCONTROLVIEW: {
          if ("layout/exo_player_control_view_0".equals(tag)) {
            return new ExoPlayerControlViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exo_player_control_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FLORISRADIOFRAGMENT: {
          if ("layout/floris_radio_fragment_0".equals(tag)) {
            return new FlorisRadioFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for floris_radio_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPOINTMENTS: {
          if ("layout/fragment_appointments_0".equals(tag)) {
            return new FragmentAppointmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appointments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIORECORDER: {
          if ("layout/fragment_audio_recorder_0".equals(tag)) {
            return new FragmentAudioRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLUBMEMBER: {
          if ("layout/fragment_club_member_0".equals(tag)) {
            return new FragmentClubMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_club_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEHOMEWORK: {
          if ("layout/fragment_create_homework_0".equals(tag)) {
            return new FragmentCreateHomeworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_homework is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADS: {
          if ("layout/fragment_downloads_0".equals(tag)) {
            return new FragmentDownloadsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_downloads is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEWORKDETAIL: {
          if ("layout/fragment_homework_detail_0".equals(tag)) {
            return new FragmentHomeworkDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homework_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMPRINT: {
          if ("layout/fragment_imprint_0".equals(tag)) {
            return new FragmentImprintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_imprint is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSICABOLIST: {
          if ("layout/fragment_music_abo_list_0".equals(tag)) {
            return new FragmentMusicAboListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music_abo_list is invalid. Received: " + tag);
        }
        // The tags for this layout and the next differ only by a trailing s before "_0"; equals
        // compares the whole string, so neither tag is accepted for the other layout.
        case  LAYOUT_FRAGMENTMYSTUDENT: {
          if ("layout/fragment_my_student_0".equals(tag)) {
            return new FragmentMyStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_student is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSTUDENTS: {
          if ("layout/fragment_my_students_0".equals(tag)) {
            return new FragmentMyStudentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_students is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTENARCHIVLIST: {
          if ("layout/fragment_notenarchiv_list_0".equals(tag)) {
            return new FragmentNotenarchivListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notenarchiv_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYALONGLIST: {
          if ("layout/fragment_play_along_list_0".equals(tag)) {
            return new FragmentPlayAlongListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play_along_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUSH: {
          if ("layout/fragment_push_0".equals(tag)) {
            return new FragmentPushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUSHARCHIVE: {
          if ("layout/fragment_push_archive_0".equals(tag)) {
            return new FragmentPushArchiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_archive is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQRSCANNER: {
          if ("layout/fragment_qr_scanner_0".equals(tag)) {
            return new FragmentQrScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qr_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDINGLIST: {
          if ("layout/fragment_recording_list_0".equals(tag)) {
            return new FragmentRecordingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recording_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTSTUDENTS: {
          if ("layout/fragment_select_students_0".equals(tag)) {
            return new FragmentSelectStudentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_students is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEACHER: {
          if ("layout/fragment_teacher_0".equals(tag)) {
            return new FragmentTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMETRONOME: {
          if ("layout/layout_metronome_0".equals(tag)) {
            return new LayoutMetronomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_metronome is invalid. Received: " + tag);
        }
        case  LAYOUT_MYHOMEWORKFRAGMENT: {
          if ("layout/my_homework_fragment_0".equals(tag)) {
            return new MyHomeworkFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_homework_fragment is invalid. Received: " + tag);
        }
        // Same rule as every other case: each view inflated from this layout must carry this exact
        // tag, or construction is refused with an exception.
        case  LAYOUT_MYHOMEWORKLISTITEM: {
          if ("layout/my_homework_list_item_0".equals(tag)) {
            return new MyHomeworkListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_homework_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SCHOOLFRAGMENT: {
          if ("layout/school_fragment_0".equals(tag)) {
            return new SchoolFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for school_fragment is invalid. Received: " + tag);
        }
        // Last case; the switch needs no default, because every value stored in the lookup table
        // has a case, so a known layout always either returns or throws here.
        case  LAYOUT_SIGNUPFRAGMENT: {
          if ("layout/sign_up_fragment_0".equals(tag)) {
            return new SignUpFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_up_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layoutId absent from the lookup table; null tells the caller this mapper
    // cannot build the binding.
    return null;
  }

  /**
   * Variant taking an array of root views. It checks the first view's tag for known layouts but
   * builds no binding for any layout, so it returns null in every case that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the rest of the array is not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layouts and for known ones whose first view has a non-null tag.
    return null;
  }

  /**
   * Inverse of the tag check: maps a tag string such as "layout/fragment_push_0" to
   * R.layout.fragment_push. Null and unknown tags both give 0, so callers cannot tell them apart.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here first loads that class and runs its static block, so the
    // map is filled on first use rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing; unboxing a missing entry directly would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for localId, for example 23 gives "vm" and 0 gives "_all"; any id
   * outside 0 to 23 gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on; here just one, from the androidx databinding
   * base-adapters package, created fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the integer-to-name table read only by convertBrIdToString; kept in its own class so it
   * is filled on the first call rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 24 covers ids 0 through 23, which are consecutive with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      // Id 0 holds "_all"; the remaining ids follow the names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "apiresponse");
      sKeys.put(2, "birthday");
      sKeys.put(3, "comment");
      sKeys.put(4, "customer");
      sKeys.put(5, "date");
      sKeys.put(6, "datetime");
      sKeys.put(7, "exercise");
      sKeys.put(8, "filename");
      sKeys.put(9, "infotext");
      sKeys.put(10, "infotext2");
      sKeys.put(11, "login_type");
      sKeys.put(12, "push");
      sKeys.put(13, "push_date");
      sKeys.put(14, "push_text");
      sKeys.put(15, "push_title");
      sKeys.put(16, "s3");
      sKeys.put(17, "salut");
      sKeys.put(18, "student");
      sKeys.put(19, "teacher");
      sKeys.put(20, "teacherOrStudent");
      sKeys.put(21, "title");
      sKeys.put(22, "viewmodel");
      sKeys.put(23, "vm");
    }
  }

  /**
   * Holds the tag-to-layout map read only by getLayoutId; like InnerBrLookup it is initialised on
   * first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for 29 entries, one per layout; the keys must match the tag strings tested in
     * getDataBinder exactly, or a tag accepted there would map to 0 here.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      // Each key is the layout name with the "layout/" prefix and "_0" suffix; the value is the
      // same resource id used as a key in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/exo_fragment_0", R.layout.exo_fragment);
      sKeys.put("layout/exo_player_advanced_0", R.layout.exo_player_advanced);
      sKeys.put("layout/exo_player_control_view_0", R.layout.exo_player_control_view);
      sKeys.put("layout/floris_radio_fragment_0", R.layout.floris_radio_fragment);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_appointments_0", R.layout.fragment_appointments);
      sKeys.put("layout/fragment_audio_recorder_0", R.layout.fragment_audio_recorder);
      sKeys.put("layout/fragment_club_member_0", R.layout.fragment_club_member);
      sKeys.put("layout/fragment_create_homework_0", R.layout.fragment_create_homework);
      sKeys.put("layout/fragment_downloads_0", R.layout.fragment_downloads);
      sKeys.put("layout/fragment_homework_detail_0", R.layout.fragment_homework_detail);
      sKeys.put("layout/fragment_imprint_0", R.layout.fragment_imprint);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_music_abo_list_0", R.layout.fragment_music_abo_list);
      sKeys.put("layout/fragment_my_student_0", R.layout.fragment_my_student);
      sKeys.put("layout/fragment_my_students_0", R.layout.fragment_my_students);
      sKeys.put("layout/fragment_notenarchiv_list_0", R.layout.fragment_notenarchiv_list);
      sKeys.put("layout/fragment_play_along_list_0", R.layout.fragment_play_along_list);
      sKeys.put("layout/fragment_push_0", R.layout.fragment_push);
      sKeys.put("layout/fragment_push_archive_0", R.layout.fragment_push_archive);
      sKeys.put("layout/fragment_qr_scanner_0", R.layout.fragment_qr_scanner);
      sKeys.put("layout/fragment_recording_list_0", R.layout.fragment_recording_list);
      sKeys.put("layout/fragment_select_students_0", R.layout.fragment_select_students);
      sKeys.put("layout/fragment_teacher_0", R.layout.fragment_teacher);
      sKeys.put("layout/layout_metronome_0", R.layout.layout_metronome);
      sKeys.put("layout/my_homework_fragment_0", R.layout.my_homework_fragment);
      sKeys.put("layout/my_homework_list_item_0", R.layout.my_homework_list_item);
      sKeys.put("layout/school_fragment_0", R.layout.school_fragment);
      // Last of 29 entries; a layout added to the other table needs its tag here too, or
      // getLayoutId returns 0 for it.
      sKeys.put("layout/sign_up_fragment_0", R.layout.sign_up_fragment);
    }
  }
}
