/*
 * Base binding for one student row from fragment_my_student: it holds the root card and keeps the
 * bindable customer in mCustomer. Callers obtain it through the static inflate or bind methods,
 * which pass the layout id to ViewDataBinding. They then call setCustomer, which the concrete
 * subclass implements by storing the value, marking it dirty and requesting a rebind. getCustomer
 * returns whatever was last set, or null before any call.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.model.Customer;

/**
 * Row of the teacher's student list. The root is the clickable card; the customer's e-mail is
 * bound into the row's text view.
 */
public abstract class FragmentMyStudentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout myStudentCard;

  @Bindable
  protected Customer mCustomer;

  /**
   * The card is passed in already found; in this layout it is the root view itself.
   */
  protected FragmentMyStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout myStudentCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myStudentCard = myStudentCard;
  }

  public abstract void setCustomer(@Nullable Customer customer);

  @Nullable
  public Customer getCustomer() {
    return mCustomer;
  }

  @NonNull
  public static FragmentMyStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters to the row; with true, the row
    // is also added to root as a child.
    return ViewDataBinding.<FragmentMyStudentBinding>inflateInternal(inflater, R.layout.fragment_my_student, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row has no container layout parameters until it is added to one.
    return ViewDataBinding.<FragmentMyStudentBinding>inflateInternal(inflater, R.layout.fragment_my_student, null, false, component);
  }

  public static FragmentMyStudentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyStudentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from fragment_my_student.
    return (FragmentMyStudentBinding)bind(component, view, R.layout.fragment_my_student);
  }
}
