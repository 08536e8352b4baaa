/*
 * Holds seven fragment_login views as final fields, together with two variables: a login type
 * string and a MainViewModel. The concrete subclass provides their setters, and the getters return
 * the stored values. The static inflate and bind methods inflate R.layout.fragment_login or wrap
 * an existing root; the overloads without a component pass DataBindingUtil.getDefaultComponent()
 * on.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;

/**
 * Binding for fragment_login. login_type names the account kind ("customer" or "mila") and is read
 * back through getLoginType; neither variable is shown by an expression.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final EditText loginEmailEt;

  @NonNull
  public final TextView loginOr;

  @NonNull
  public final EditText loginPasswordEt;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final TextView loginSignup;

  @NonNull
  public final TextView loginTeacher;

  /**
   * Null until setLoginType, or setVariable with BR.login_type, stores a value.
   */
  @Bindable
  protected String mLoginType;

  /**
   * Null until setVm, or setVariable with BR.vm, stores a view model.
   */
  @Bindable
  protected MainViewModel mVm;

  /**
   * Fields are filled by position, so the EditTexts, TextViews and ProgressBar must arrive in this
   * order; views of one type can be swapped without a compile error.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginBtn, EditText loginEmailEt, TextView loginOr, EditText loginPasswordEt,
      ProgressBar loginProgress, TextView loginSignup, TextView loginTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginBtn = loginBtn;
    this.loginEmailEt = loginEmailEt;
    this.loginOr = loginOr;
    this.loginPasswordEt = loginPasswordEt;
    this.loginProgress = loginProgress;
    this.loginSignup = loginSignup;
    this.loginTeacher = loginTeacher;
  }

  /**
   * getLoginType returns whatever the latest call stored, including null.
   */
  public abstract void setLoginType(@Nullable String loginType);

  @Nullable
  public String getLoginType() {
    return mLoginType;
  }

  public abstract void setVm(@Nullable MainViewModel vm);

  @Nullable
  public MainViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_login through inflateInternal and returns the binding created for
    // its root.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false: the returned root is not attached and gets no parent layout params.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_login; it does not inflate again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from fragment_login.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
