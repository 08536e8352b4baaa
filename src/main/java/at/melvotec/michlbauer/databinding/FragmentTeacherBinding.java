/*
 * Declares typed references to the eight views of the fragment_teacher layout, five image views
 * and three text views, for use with the data binding library. The class is abstract, so callers
 * get instances only through the static inflate and bind methods. These pass
 * R.layout.fragment_teacher to ViewDataBinding and return what the library builds for that layout.
 * Each overload without a component argument looks up DataBindingUtil.getDefaultComponent() and
 * forwards to its deprecated counterpart, so every path reaches inflateInternal or the library
 * bind.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;

public abstract class FragmentTeacherBinding extends ViewDataBinding {
  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final ImageView iconCalendar;

  @NonNull
  public final ImageView iconCreateHomework;

  @NonNull
  public final ImageView iconMyStudents;

  @NonNull
  public final ImageView iconTeacher;

  @NonNull
  public final TextView labelCalendar;

  @NonNull
  public final TextView labelCreateHomework;

  @NonNull
  public final TextView labelMyStudents;

  protected FragmentTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerBackground, ImageView iconCalendar, ImageView iconCreateHomework,
      ImageView iconMyStudents, ImageView iconTeacher, TextView labelCalendar,
      TextView labelCreateHomework, TextView labelMyStudents) {
    // The superclass has to be set up before any field; it receives the component, the root view
    // and how many observable local fields it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBackground = headerBackground;
    this.iconCalendar = iconCalendar;
    this.iconCreateHomework = iconCreateHomework;
    this.iconMyStudents = iconMyStudents;
    this.iconTeacher = iconTeacher;
    this.labelCalendar = labelCalendar;
    this.labelCreateHomework = labelCreateHomework;
    this.labelMyStudents = labelMyStudents;
  }

  @NonNull
  public static FragmentTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is the one registered with DataBindingUtil.setDefaultComponent, and it
    // is null when none was registered.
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
  public static FragmentTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the library unchanged, so the inflater attaches the tree itself
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentTeacherBinding>inflateInternal(inflater, R.layout.fragment_teacher, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the two-argument overload, which inflates with no
    // parent.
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
  public static FragmentTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the returned root is detached and its layout_
    // attributes are not resolved against any container.
    return ViewDataBinding.<FragmentTeacherBinding>inflateInternal(inflater, R.layout.fragment_teacher, null, false, component);
  }

  public static FragmentTeacherBinding bind(@NonNull View view) {
    // The default component may be null; the view is then bound without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise behaves same as {@link
   * #bind(View)}.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentTeacherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the library bind returns the general ViewDataBinding type for the
    // given layout id.
    return (FragmentTeacherBinding)bind(component, view, R.layout.fragment_teacher);
  }
}
