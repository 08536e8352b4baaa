/*
 * Declares the data-binding contract for the recording list layout: twenty-two view fields found
 * in that layout plus one ExoViewModel variable. The subclass locates the views and passes them to
 * the constructor, which is the only place the view fields are assigned, so each of them is final
 * and non-null afterwards. The viewmodel field is written only through the abstract setter and
 * read back by getViewmodel. The static inflate and bind overloads route to the base class with
 * the recording list layout fixed. The versions without a component use the default component from
 * DataBindingUtil.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class FragmentRecordingListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout exoListLayout;

  @NonNull
  public final PlayerView exoView;

  @NonNull
  public final TextView goToRecorder;

  @NonNull
  public final ImageView loopAB;

  @NonNull
  public final TextView noRecordings;

  @NonNull
  public final ImageView playerCloseSettings;

  @NonNull
  public final ImageView playerFrequenz;

  @NonNull
  public final Guideline playerFrequenzGuideline;

  @NonNull
  public final ConstraintLayout playerFrequenzLayout;

  @NonNull
  public final TextView playerLoopATime;

  @NonNull
  public final TextView playerLoopBTime;

  @NonNull
  public final ImageView playerOpenSettings;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final ImageView tempo05;

  @NonNull
  public final ImageView tempo08;

  @NonNull
  public final ImageView tempo1;

  @NonNull
  public final ImageView tempo12;

  @NonNull
  public final ImageView tempoLine;

  @NonNull
  public final ImageView tempoRabbit;

  @NonNull
  public final ImageView tempoTurtle;

  /**
   * Null until setViewmodel runs. The getter returns whatever the subclass last stored, including
   * null.
   */
  @Bindable
  protected ExoViewModel mViewmodel;

  /**
   * The parameter order must match the argument order in the subclass constructor exactly. Types
   * repeat here, for instance seven ImageView parameters in a row from tempo05 to tempoTurtle, so
   * a swap would still compile and bind the wrong view.
   */
  protected FragmentRecordingListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout exoListLayout, PlayerView exoView,
      TextView goToRecorder, ImageView loopAB, TextView noRecordings,
      ImageView playerCloseSettings, ImageView playerFrequenz,
      Guideline playerFrequenzGuideline, ConstraintLayout playerFrequenzLayout,
      TextView playerLoopATime, TextView playerLoopBTime, ImageView playerOpenSettings,
      ProgressBar progressBar, RecyclerView recyclerView, ConstraintLayout settingsLayout,
      ImageView tempo05, ImageView tempo08, ImageView tempo1, ImageView tempo12,
      ImageView tempoLine, ImageView tempoRabbit, ImageView tempoTurtle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exoListLayout = exoListLayout;
    this.exoView = exoView;
    this.goToRecorder = goToRecorder;
    this.loopAB = loopAB;
    this.noRecordings = noRecordings;
    this.playerCloseSettings = playerCloseSettings;
    this.playerFrequenz = playerFrequenz;
    this.playerFrequenzGuideline = playerFrequenzGuideline;
    this.playerFrequenzLayout = playerFrequenzLayout;
    this.playerLoopATime = playerLoopATime;
    this.playerLoopBTime = playerLoopBTime;
    this.playerOpenSettings = playerOpenSettings;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.settingsLayout = settingsLayout;
    this.tempo05 = tempo05;
    this.tempo08 = tempo08;
    this.tempo1 = tempo1;
    this.tempo12 = tempo12;
    this.tempoLine = tempoLine;
    this.tempoRabbit = tempoRabbit;
    this.tempoTurtle = tempoTurtle;
  }

  /**
   * Abstract so the subclass decides what a new viewmodel triggers;
   * FragmentRecordingListBindingImpl only stores it.
   */
  public abstract void setViewmodel(@Nullable ExoViewModel viewmodel);

  @Nullable
  public ExoViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentRecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so this is the overload to use unless a specific binding
    // component is needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base class inflates the fixed layout and creates its binding; root and attachToRoot are
    // passed through unchanged.
    return ViewDataBinding.<FragmentRecordingListBinding>inflateInternal(inflater, R.layout.fragment_recording_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<FragmentRecordingListBinding>inflateInternal(inflater, R.layout.fragment_recording_list, null, false, component);
  }

  public static FragmentRecordingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed, so the view must have been inflated from the recording list layout.
    return (FragmentRecordingListBinding)bind(component, view, R.layout.fragment_recording_list);
  }
}
