/*
 * Holds typed references to the views of the exo_player_control_view layout and one bindable
 * ExoViewModel. The subclass reads that model's title into playerSongLabel. Static factories
 * either inflate the layout or attach to a view already inflated from it. Overloads without a
 * component fill in DataBindingUtil's default component and pass through to the deprecated forms,
 * which hand the layout id to ViewDataBinding. The subclass supplies all twenty views to the
 * constructor and implements setViewmodel, so the fields are fixed once construction ends.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public abstract class ExoPlayerControlViewBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setViewmodel can store into it; the subclass's executeBindings
   * reads it to fetch the title LiveData, and it is null until set.
   */
  @Bindable
  protected ExoViewModel mViewmodel;

  public final ConstraintLayout exoControlLayout;

  public final TextView exoDuration;

  public final ImageView exoFastFwd;

  public final ImageView exoForward;

  public final ProgressBar exoLoadingProcess;

  public final ImageView exoPause;

  public final ImageView exoPlay;

  public final TextView exoPosition;

  public final ImageView exoPrevious;

  public final DefaultTimeBar exoProgress;

  public final ImageView exoRewind;

  /**
   * The three Guideline fields are layout guides for positioning, not interactive controls.
   */
  public final Guideline guidelineButtons;

  public final Guideline guidelineTop;

  public final Guideline guidelineVertical;

  public final ImageView playerBackground;

  public final SwitchCompat playerRepeatOne;

  public final ImageView playerRepeatOneIcon;

  public final SwitchCompat playerShuffle;

  public final ImageView playerShuffleIcon;

  /**
   * The only view whose content the subclass sets from the view model, via its title.
   */
  public final TextView playerSongLabel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track; the subclass passes
   * 1 for the title LiveData. The view arguments must arrive in this exact order, since each is
   * stored once in its final field.
   */
  protected ExoPlayerControlViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout exoControlLayout, TextView exoDuration, ImageView exoFastFwd,
      ImageView exoForward, ProgressBar exoLoadingProcess, ImageView exoPause, ImageView exoPlay,
      TextView exoPosition, ImageView exoPrevious, DefaultTimeBar exoProgress, ImageView exoRewind,
      Guideline guidelineButtons, Guideline guidelineTop, Guideline guidelineVertical,
      ImageView playerBackground, SwitchCompat playerRepeatOne, ImageView playerRepeatOneIcon,
      SwitchCompat playerShuffle, ImageView playerShuffleIcon, TextView playerSongLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exoControlLayout = exoControlLayout;
    this.exoDuration = exoDuration;
    this.exoFastFwd = exoFastFwd;
    this.exoForward = exoForward;
    this.exoLoadingProcess = exoLoadingProcess;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrevious = exoPrevious;
    this.exoProgress = exoProgress;
    this.exoRewind = exoRewind;
    this.guidelineButtons = guidelineButtons;
    this.guidelineTop = guidelineTop;
    this.guidelineVertical = guidelineVertical;
    this.playerBackground = playerBackground;
    this.playerRepeatOne = playerRepeatOne;
    this.playerRepeatOneIcon = playerRepeatOneIcon;
    this.playerShuffle = playerShuffle;
    this.playerShuffleIcon = playerShuffleIcon;
    this.playerSongLabel = playerSongLabel;
  }

  /**
   * The subclass stores the model, marks it dirty, notifies listeners and schedules a rebind.
   */
  public abstract void setViewmodel(ExoViewModel viewmodel);

  public ExoViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * With attachToRoot true the inflated views are added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is the binding that ViewDataBinding registers for exo_player_control_view, cast
    // to this type.
    return ViewDataBinding.<ExoPlayerControlViewBinding>inflateInternal(inflater, R.layout.exo_player_control_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attaches nothing, through the two-argument overload below.
   */
  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExoPlayerControlViewBinding>inflateInternal(inflater, R.layout.exo_player_control_view, null, false, component);
  }

  /**
   * For a view already inflated from exo_player_control_view; it uses the default component.
   */
  public static ExoPlayerControlViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExoPlayerControlViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExoPlayerControlViewBinding)bind(component, view, R.layout.exo_player_control_view);
  }
}
