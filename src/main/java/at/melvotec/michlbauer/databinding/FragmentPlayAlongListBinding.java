/*
 * Typed handles for the fragment_play_along_list layout: a progress bar, a no-content text with
 * its guideline, and a recycler view. All six factory methods end in a ViewDataBinding helper
 * keyed by this one layout id. The overloads without a component argument pass DataBindingUtil's
 * default one. The four view fields are final and are filled only through the protected
 * constructor.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;

public abstract class FragmentPlayAlongListBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineNoContent;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Views are stored exactly as given, so the caller must pass them in this parameter order.
   */
  protected FragmentPlayAlongListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineNoContent, TextView noContentText, ProgressBar progressBar,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineNoContent = guidelineNoContent;
    this.noContentText = noContentText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentPlayAlongListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayAlongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout parameters and the inflated view
    // stays detached.
    return ViewDataBinding.<FragmentPlayAlongListBinding>inflateInternal(inflater, R.layout.fragment_play_along_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayAlongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayAlongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is inflated without parent layout parameters and is
    // not attached anywhere.
    return ViewDataBinding.<FragmentPlayAlongListBinding>inflateInternal(inflater, R.layout.fragment_play_along_list, null, false, component);
  }

  public static FragmentPlayAlongListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayAlongListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view belonging to fragment_play_along_list, the layout id passed
    // here.
    return (FragmentPlayAlongListBinding)bind(component, view, R.layout.fragment_play_along_list);
  }
}
