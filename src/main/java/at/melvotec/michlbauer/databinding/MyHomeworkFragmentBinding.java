/*
 * Gives typed access to the three bound views of my_homework_fragment: an empty-state text, a
 * progress bar and a RecyclerView. Every static inflate and bind overload resolves to the data
 * binding library with R.layout.my_homework_fragment. Where the caller passes no component, the
 * overload substitutes the default one. The concrete subclass fills the final fields through the
 * protected constructor, so callers never construct this type directly.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;

/**
 * Views of my_homework_fragment. The list gets its layout manager from the layout XML.
 */
public abstract class MyHomeworkFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView noContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes 0 for _localFieldCount because it tracks nothing observable; the views
   * arrive already cast to their widget types.
   */
  protected MyHomeworkFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noContent, ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noContent = noContent;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * root supplies layout params to the inflated root; with attachToRoot true the tree is also
   * added to root.
   */
  @NonNull
  public static MyHomeworkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyHomeworkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyHomeworkFragmentBinding>inflateInternal(inflater, R.layout.my_homework_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent to take layout params from.
   */
  @NonNull
  public static MyHomeworkFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyHomeworkFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyHomeworkFragmentBinding>inflateInternal(inflater, R.layout.my_homework_fragment, null, false, component);
  }

  /**
   * view must be the root of this layout; if a binding is already attached to it, that binding is
   * returned rather than a new one.
   */
  public static MyHomeworkFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyHomeworkFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from my_homework_fragment.
    return (MyHomeworkFragmentBinding)bind(component, view, R.layout.my_homework_fragment);
  }
}
