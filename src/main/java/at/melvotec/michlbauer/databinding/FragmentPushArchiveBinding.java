/*
 * Typed handles for the fragment_push_archive layout, holding only its progress bar and recycler
 * view. Each inflate and bind overload ends in a ViewDataBinding helper keyed by this layout id.
 * The overloads without a component argument supply DataBindingUtil's default one. Both view
 * fields are final and are set only by the protected constructor.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;

public abstract class FragmentPushArchiveBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentPushArchiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentPushArchiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only provides layout parameters and the view stays
    // detached.
    return ViewDataBinding.<FragmentPushArchiveBinding>inflateInternal(inflater, R.layout.fragment_push_archive, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPushArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the view is inflated detached and without parent layout parameters.
    return ViewDataBinding.<FragmentPushArchiveBinding>inflateInternal(inflater, R.layout.fragment_push_archive, null, false, component);
  }

  public static FragmentPushArchiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPushArchiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, which holds only if the view was inflated from
    // fragment_push_archive.
    return (FragmentPushArchiveBinding)bind(component, view, R.layout.fragment_push_archive);
  }
}
