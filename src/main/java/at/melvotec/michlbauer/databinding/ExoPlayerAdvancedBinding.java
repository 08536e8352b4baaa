/*
 * Holds typed references to the views of the exo_player_advanced layout, plus one bindable
 * ExoViewModel. Static factories either inflate that layout or attach to a view already inflated
 * from it. The overloads without a component fill in DataBindingUtil's default component and pass
 * through to the deprecated forms, which give the layout id to ViewDataBinding. A subclass builds
 * the object: it hands every view to the constructor and implements setViewmodel, so the view
 * fields are fixed once construction ends.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class ExoPlayerAdvancedBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setViewmodel can store into it; getViewmodel returns it as is, and
   * it is null until a view model is set.
   */
  @Bindable
  protected ExoViewModel mViewmodel;

  public final ConstraintLayout exoAdvancedLayout;

  public final PlayerView exoPlayerView;

  public final ImageView loopAB;

  public final ImageView playerCloseSettings;

  public final ImageView playerFrequenz;

  public final ConstraintLayout playerFrequenzLayout;

  public final TextView playerLoopATime;

  public final TextView playerLoopBTime;

  public final ConstraintLayout settingsLayout;

  public final ImageView tempo05;

  public final ImageView tempo08;

  public final ImageView tempo1;

  public final ImageView tempo12;

  public final ImageView tempoLine;

  public final ImageView tempoRabbit;

  public final ImageView tempoTurtle;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable slots it tracks. Each
   * view argument is stored once in its final field, so the subclass must pass views in exactly
   * this parameter order.
   */
  protected ExoPlayerAdvancedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout exoAdvancedLayout, PlayerView exoPlayerView, ImageView loopAB,
      ImageView playerCloseSettings, ImageView playerFrequenz,
      ConstraintLayout playerFrequenzLayout, TextView playerLoopATime, TextView playerLoopBTime,
      ConstraintLayout settingsLayout, ImageView tempo05, ImageView tempo08, ImageView tempo1,
      ImageView tempo12, ImageView tempoLine, ImageView tempoRabbit, ImageView tempoTurtle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exoAdvancedLayout = exoAdvancedLayout;
    this.exoPlayerView = exoPlayerView;
    this.loopAB = loopAB;
    this.playerCloseSettings = playerCloseSettings;
    this.playerFrequenz = playerFrequenz;
    this.playerFrequenzLayout = playerFrequenzLayout;
    this.playerLoopATime = playerLoopATime;
    this.playerLoopBTime = playerLoopBTime;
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
   * The subclass decides whether storing the view model also schedules a rebind.
   */
  public abstract void setViewmodel(ExoViewModel viewmodel);

  public ExoViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * When attachToRoot is true the inflated hierarchy is added to root; when false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ExoPlayerAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExoPlayerAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding is whatever ViewDataBinding registers for exo_player_advanced, cast to
    // this type.
    return ViewDataBinding.<ExoPlayerAdvancedBinding>inflateInternal(inflater, R.layout.exo_player_advanced, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attaches nothing, through the two-argument overload below.
   */
  @NonNull
  public static ExoPlayerAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExoPlayerAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExoPlayerAdvancedBinding>inflateInternal(inflater, R.layout.exo_player_advanced, null, false, component);
  }

  /**
   * For a view already inflated from exo_player_advanced; it uses the default component like the
   * inflate overloads.
   */
  public static ExoPlayerAdvancedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExoPlayerAdvancedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ExoPlayerAdvancedBinding)bind(component, view, R.layout.exo_player_advanced);
  }
}
