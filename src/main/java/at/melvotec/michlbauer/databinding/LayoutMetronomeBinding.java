/*
 * Gives typed access to the twelve views of layout_metronome that carry ids, plus one view model
 * variable, so callers never look views up by id. Every inflate and bind overload ends in the data
 * binding library's inflateInternal or bind with R.layout.layout_metronome. Where the caller
 * passes no component, the overload substitutes the default one. The concrete subclass hands the
 * views to the protected constructor and implements setVm, while getVm reads the shared mVm field.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.MetronomeViewModel;

/**
 * Views of layout_metronome. The MetronomeViewModel variable is only stored.
 */
public abstract class LayoutMetronomeBinding extends ViewDataBinding {
  @NonNull
  public final EditText metronomeBpmInput;

  @NonNull
  public final TextView metronomeMinusBtn;

  @NonNull
  public final ImageView metronomePlayBtn;

  @NonNull
  public final TextView metronomePlusBtn;

  @NonNull
  public final ImageView metronomeStar0;

  @NonNull
  public final ImageView metronomeStar1;

  @NonNull
  public final ImageView metronomeStar2;

  @NonNull
  public final ImageView metronomeStar3;

  @NonNull
  public final ImageView metronomeTakt2;

  @NonNull
  public final ImageView metronomeTakt3;

  @NonNull
  public final ImageView metronomeTakt4;

  @NonNull
  public final SwitchCompat metronomeWakeLock;

  @Bindable
  protected MetronomeViewModel mVm;

  /**
   * The subclass passes 0 for _localFieldCount because it watches no observable fields. Each view
   * must already be cast to its widget type, because the fields are final and are set only here.
   */
  protected LayoutMetronomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText metronomeBpmInput, TextView metronomeMinusBtn, ImageView metronomePlayBtn,
      TextView metronomePlusBtn, ImageView metronomeStar0, ImageView metronomeStar1,
      ImageView metronomeStar2, ImageView metronomeStar3, ImageView metronomeTakt2,
      ImageView metronomeTakt3, ImageView metronomeTakt4, SwitchCompat metronomeWakeLock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.metronomeBpmInput = metronomeBpmInput;
    this.metronomeMinusBtn = metronomeMinusBtn;
    this.metronomePlayBtn = metronomePlayBtn;
    this.metronomePlusBtn = metronomePlusBtn;
    this.metronomeStar0 = metronomeStar0;
    this.metronomeStar1 = metronomeStar1;
    this.metronomeStar2 = metronomeStar2;
    this.metronomeStar3 = metronomeStar3;
    this.metronomeTakt2 = metronomeTakt2;
    this.metronomeTakt3 = metronomeTakt3;
    this.metronomeTakt4 = metronomeTakt4;
    this.metronomeWakeLock = metronomeWakeLock;
  }

  /**
   * The subclass decides here whether a new model marks the binding dirty or schedules a rebind.
   */
  public abstract void setVm(@Nullable MetronomeViewModel vm);

  /**
   * Returns null until setVm has been called with a non-null model.
   */
  @Nullable
  public MetronomeViewModel getVm() {
    return mVm;
  }

  /**
   * root lends its layout params to the inflated root even when attachToRoot is false; with true
   * the tree is also added to root.
   */
  @NonNull
  public static LayoutMetronomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed on to the library unchanged, which casts it to DataBindingComponent for
   * any binding adapters the layout uses.
   */
  @NonNull
  @Deprecated
  public static LayoutMetronomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMetronomeBinding>inflateInternal(inflater, R.layout.layout_metronome, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static LayoutMetronomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMetronomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutMetronomeBinding>inflateInternal(inflater, R.layout.layout_metronome, null, false, component);
  }

  /**
   * view must be the root of an inflated layout_metronome; if a binding is already attached to it,
   * that binding is returned instead of a new one.
   */
  public static LayoutMetronomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMetronomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from layout_metronome.
    return (LayoutMetronomeBinding)bind(component, view, R.layout.layout_metronome);
  }
}
