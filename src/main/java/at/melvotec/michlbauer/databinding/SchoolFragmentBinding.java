/*
 * Gives direct fields for the school screen's two cards, one for the student and one for the
 * teacher, each with an icon and a label, and declares no bindable variables. All inflate and bind
 * factories resolve through ViewDataBinding with the school_fragment layout id. The forms without
 * a component pass DataBindingUtil's default component to the deprecated forms that take one.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;

public abstract class SchoolFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconStudent;

  @NonNull
  public final ImageView iconTeacher;

  @NonNull
  public final TextView labelStudent;

  @NonNull
  public final TextView labelTeacher;

  @NonNull
  public final CardView schoolStudent;

  @NonNull
  public final CardView schoolTeacher;

  /**
   * The six views are assigned once into final fields, so each field stays tied to the view tree
   * this binding was built from.
   */
  protected SchoolFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconStudent, ImageView iconTeacher, TextView labelStudent, TextView labelTeacher,
      CardView schoolStudent, CardView schoolTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconStudent = iconStudent;
    this.iconTeacher = iconTeacher;
    this.labelStudent = labelStudent;
    this.labelTeacher = labelTeacher;
    this.schoolStudent = schoolStudent;
    this.schoolTeacher = schoolTeacher;
  }

  @NonNull
  public static SchoolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchoolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. Otherwise root only supplies
    // layout params and the caller adds the view.
    return ViewDataBinding.<SchoolFragmentBinding>inflateInternal(inflater, R.layout.school_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SchoolFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchoolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SchoolFragmentBinding>inflateInternal(inflater, R.layout.school_fragment, null, false, component);
  }

  public static SchoolFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SchoolFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // View must be the root of a school_fragment layout, because the layout id tells
    // ViewDataBinding which binding to build for it.
    return (SchoolFragmentBinding)bind(component, view, R.layout.school_fragment);
  }
}
