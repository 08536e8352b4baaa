/*
 * Holds typed references to five views of the floris_radio_fragment layout: a no-content text, a
 * progress bar, the list layout, a PlayerView and a RecyclerView. It declares no bindable
 * variable, so it offers view lookup only. Static factories inflate that layout or attach to a
 * view already inflated from it. Overloads without a component fill in DataBindingUtil's default
 * component and pass through to the deprecated forms, which give the layout id to ViewDataBinding.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class FlorisRadioFragmentBinding extends ViewDataBinding {
  public final TextView noContentText;

  public final ProgressBar progressBar;

  public final ConstraintLayout radioListLayout;

  public final PlayerView radioPlayerView;

  public final RecyclerView recyclerView;

  /**
   * Each view is stored once in its final field, so a subclass must pass them in this parameter
   * order; _localFieldCount goes straight to ViewDataBinding.
   */
  protected FlorisRadioFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noContentText, ProgressBar progressBar, ConstraintLayout radioListLayout,
      PlayerView radioPlayerView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noContentText = noContentText;
    this.progressBar = progressBar;
    this.radioListLayout = radioListLayout;
    this.radioPlayerView = radioPlayerView;
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot true the inflated views are added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FlorisRadioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlorisRadioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that ViewDataBinding registers for floris_radio_fragment, cast to this
    // type.
    return ViewDataBinding.<FlorisRadioFragmentBinding>inflateInternal(inflater, R.layout.floris_radio_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FlorisRadioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlorisRadioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the inflated views are returned unattached.
    return ViewDataBinding.<FlorisRadioFragmentBinding>inflateInternal(inflater, R.layout.floris_radio_fragment, null, false, component);
  }

  /**
   * For a view already inflated from floris_radio_fragment, with the default component.
   */
  public static FlorisRadioFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlorisRadioFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FlorisRadioFragmentBinding)bind(component, view, R.layout.floris_radio_fragment);
  }
}
