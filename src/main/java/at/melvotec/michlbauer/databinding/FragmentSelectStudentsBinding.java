/*
 * Gives typed access to four views of the fragment_select_students layout (an image view, a
 * progress bar, a text view and a linear layout) through the data binding library. The class is
 * abstract, so instances come only from the static inflate and bind methods. These pass
 * R.layout.fragment_select_students to ViewDataBinding, which builds the binding for that layout.
 * Each overload without a component argument fetches DataBindingUtil.getDefaultComponent() and
 * forwards to its deprecated counterpart, so every path ends in inflateInternal or the library
 * bind.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;

public abstract class FragmentSelectStudentsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView buttonSendHomework;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout selectStudentsLayout;

  protected FragmentSelectStudentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView buttonSendHomework, ProgressBar progressBar,
      TextView progressText, LinearLayout selectStudentsLayout) {
    // Java requires the superclass to be set up first; ViewDataBinding takes the component, the
    // root view and the count of observable local fields it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSendHomework = buttonSendHomework;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.selectStudentsLayout = selectStudentsLayout;
  }

  @NonNull
  public static FragmentSelectStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was registered with DataBindingUtil.setDefaultComponent,
    // and it is null if nothing was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behaves same as
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentSelectStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the library unchanged, so the inflater itself attaches the tree
    // when attachToRoot is true; no separate addView step is needed.
    return ViewDataBinding.<FragmentSelectStudentsBinding>inflateInternal(inflater, R.layout.fragment_select_students, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behaves same as
   * {@link #inflate(LayoutInflater)}.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentSelectStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the root's layout_ attributes are not resolved against
    // a container, and the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<FragmentSelectStudentsBinding>inflateInternal(inflater, R.layout.fragment_select_students, null, false, component);
  }

  public static FragmentSelectStudentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behaves same as {@link
   * #bind(View)}.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentSelectStudentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the library bind returns the general ViewDataBinding type.
    return (FragmentSelectStudentsBinding)bind(component, view, R.layout.fragment_select_students);
  }
}
