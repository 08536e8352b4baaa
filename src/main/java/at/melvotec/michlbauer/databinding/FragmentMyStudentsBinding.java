/*
 * Exposes the progress bar and student list of fragment_my_students, and creates instances of the
 * binding. Every inflate and bind overload resolves to ViewDataBinding with the fixed layout id,
 * using the default component when none is given. The concrete subclass then assigns the two
 * fields through the protected constructor. The class declares no bindable variables, so it only
 * gives access to views.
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

/**
 * Views of fragment_my_students. The list gets its layout manager from the layout XML.
 */
public abstract class FragmentMyStudentsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called by the subclass with the views already found; the count of observed fields it passes is
   * 0.
   */
  protected FragmentMyStudentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentMyStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is also added to it.
    return ViewDataBinding.<FragmentMyStudentsBinding>inflateInternal(inflater, R.layout.fragment_my_students, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no container layout parameters until it is added to one.
    return ViewDataBinding.<FragmentMyStudentsBinding>inflateInternal(inflater, R.layout.fragment_my_students, null, false, component);
  }

  public static FragmentMyStudentsBinding bind(@NonNull View view) {
    // Binds an already inflated root using the default component; see the cast note below for
    // which views qualify.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyStudentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from fragment_my_students.
    return (FragmentMyStudentsBinding)bind(component, view, R.layout.fragment_my_students);
  }
}
