/*
 * Gives typed access to the exo_fragment view tree: each view with an id becomes a final field,
 * set once in the constructor. The static inflate methods inflate R.layout.exo_fragment, and the
 * bind methods wrap an already inflated root; both return the concrete binding. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones, so
 * every path ends in inflateInternal or the inherited bind. Only setViewmodel is left to the
 * subclass; getViewmodel reads the protected field it writes.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Data-binding holder for exo_fragment: the album's song list, the player and its tempo/loop
 * settings. The ExoViewModel variable is only stored.
 */
public abstract class ExoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout exoListLayout;

  @NonNull
  public final PlayerView exoView;

  @NonNull
  public final ImageView loopAB;

  @NonNull
  public final ImageView playerCloseSettings;

  @NonNull
  public final ImageView playerFrequenz;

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

  @Bindable
  protected ExoViewModel mViewmodel;

  /**
   * Views arrive already found in the inflated tree, and the fields are matched by parameter
   * position. Reordering arguments of one type, such as the many ImageViews, would still compile
   * but wire the wrong views.
   */
  protected ExoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout exoListLayout, PlayerView exoView, ImageView loopAB,
      ImageView playerCloseSettings, ImageView playerFrequenz,
      ConstraintLayout playerFrequenzLayout, TextView playerLoopATime, TextView playerLoopBTime,
      ImageView playerOpenSettings, ProgressBar progressBar, RecyclerView recyclerView,
      ConstraintLayout settingsLayout, ImageView tempo05, ImageView tempo08, ImageView tempo1,
      ImageView tempo12, ImageView tempoLine, ImageView tempoRabbit, ImageView tempoTurtle) {
    // _localFieldCount is the number of observable fields the binding watches;
    // ExoFragmentBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.exoListLayout = exoListLayout;
    this.exoView = exoView;
    this.loopAB = loopAB;
    this.playerCloseSettings = playerCloseSettings;
    this.playerFrequenz = playerFrequenz;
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

  public abstract void setViewmodel(@Nullable ExoViewModel viewmodel);

  @Nullable
  public ExoViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ExoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root; otherwise
    // root only supplies layout params, or nothing when it is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExoFragmentBinding>inflateInternal(inflater, R.layout.exo_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ExoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ExoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the returned root unattached and without layout params from a
    // parent.
    return ViewDataBinding.<ExoFragmentBinding>inflateInternal(inflater, R.layout.exo_fragment, null, false, component);
  }

  public static ExoFragmentBinding bind(@NonNull View view) {
    // Looks up or creates the binding for an existing root view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from exo_fragment.
    return (ExoFragmentBinding)bind(component, view, R.layout.exo_fragment);
  }
}
