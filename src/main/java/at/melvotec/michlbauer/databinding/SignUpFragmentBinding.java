/*
 * Exposes the sign-up form's views as final fields: label and input pairs for salutation, first
 * and last name, phone, address, zip, city, country, email and the two password entries, plus the
 * birth date text, the sign-up text, a progress bar and two logos. It also declares three bindable
 * variables, a SignUpViewModel, a salutation string and a birthday string, and leaves their
 * setters to a subclass. The static factories inflate or bind the sign_up_fragment layout and
 * substitute DataBindingUtil's default component when the caller passes none.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.user.SignUpViewModel;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignUpFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText signupAddressEt;

  @NonNull
  public final TextView signupAddressLabel;

  @NonNull
  public final ImageView signupBackgroundLogo;

  @NonNull
  public final TextView signupBirthdateBtn;

  @NonNull
  public final TextView signupCity;

  @NonNull
  public final EditText signupCityEt;

  @NonNull
  public final TextView signupCountry;

  /**
   * The country input is a spinner, so its value is read from the selected item rather than from
   * typed text.
   */
  @NonNull
  public final AppCompatSpinner signupCountrySpinner;

  @NonNull
  public final EditText signupEmailEt;

  @NonNull
  public final TextView signupEmailLabel;

  @NonNull
  public final MaterialRadioButton signupFemale;

  @NonNull
  public final TextView signupFirstname;

  @NonNull
  public final EditText signupFirstnameEt;

  /**
   * The form container is exposed as a field, so a caller can change the visibility of the whole
   * group of inputs through one view.
   */
  @NonNull
  public final ConstraintLayout signupForm;

  @NonNull
  public final TextView signupLastname;

  @NonNull
  public final EditText signupLastnameEt;

  @NonNull
  public final ImageView signupLogo;

  @NonNull
  public final MaterialRadioButton signupMale;

  @NonNull
  public final TextView signupPhone;

  @NonNull
  public final EditText signupPhoneEt;

  @NonNull
  public final ProgressBar signupProgress;

  @NonNull
  public final EditText signupPwdConfirmEt;

  /**
   * Each password EditText has a matching TextInputLayout field. TextInputLayout is the Material
   * type that carries error and hint text, separate from the EditText that holds what was typed.
   */
  @NonNull
  public final TextInputLayout signupPwdConfirmEtLayout;

  @NonNull
  public final TextView signupPwdConfirmLabel;

  @NonNull
  public final EditText signupPwdEt;

  @NonNull
  public final TextInputLayout signupPwdEtLayout;

  @NonNull
  public final TextView signupPwdLabel;

  /**
   * The RadioGroup reports the checked button through getCheckedRadioButtonId, and the male and
   * female radio buttons are also exposed as their own fields.
   */
  @NonNull
  public final RadioGroup signupSalutation;

  @NonNull
  public final TextView signupSalutationLabel;

  @NonNull
  public final TextView signupSignup;

  @NonNull
  public final TextView signupZip;

  @NonNull
  public final EditText signupZipEt;

  @Bindable
  protected SignUpViewModel mVm;

  @Bindable
  protected String mSalut;

  @Bindable
  protected String mBirthday;

  /**
   * Takes the 32 views in alphabetical order of their field names, and a subclass must pass them
   * in exactly that order. Two views of the same type passed in swapped order still compile but
   * land in each other's fields.
   */
  protected SignUpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText signupAddressEt, TextView signupAddressLabel, ImageView signupBackgroundLogo,
      TextView signupBirthdateBtn, TextView signupCity, EditText signupCityEt,
      TextView signupCountry, AppCompatSpinner signupCountrySpinner, EditText signupEmailEt,
      TextView signupEmailLabel, MaterialRadioButton signupFemale, TextView signupFirstname,
      EditText signupFirstnameEt, ConstraintLayout signupForm, TextView signupLastname,
      EditText signupLastnameEt, ImageView signupLogo, MaterialRadioButton signupMale,
      TextView signupPhone, EditText signupPhoneEt, ProgressBar signupProgress,
      EditText signupPwdConfirmEt, TextInputLayout signupPwdConfirmEtLayout,
      TextView signupPwdConfirmLabel, EditText signupPwdEt, TextInputLayout signupPwdEtLayout,
      TextView signupPwdLabel, RadioGroup signupSalutation, TextView signupSalutationLabel,
      TextView signupSignup, TextView signupZip, EditText signupZipEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signupAddressEt = signupAddressEt;
    this.signupAddressLabel = signupAddressLabel;
    this.signupBackgroundLogo = signupBackgroundLogo;
    this.signupBirthdateBtn = signupBirthdateBtn;
    this.signupCity = signupCity;
    this.signupCityEt = signupCityEt;
    this.signupCountry = signupCountry;
    this.signupCountrySpinner = signupCountrySpinner;
    this.signupEmailEt = signupEmailEt;
    this.signupEmailLabel = signupEmailLabel;
    this.signupFemale = signupFemale;
    this.signupFirstname = signupFirstname;
    this.signupFirstnameEt = signupFirstnameEt;
    this.signupForm = signupForm;
    this.signupLastname = signupLastname;
    this.signupLastnameEt = signupLastnameEt;
    this.signupLogo = signupLogo;
    this.signupMale = signupMale;
    this.signupPhone = signupPhone;
    this.signupPhoneEt = signupPhoneEt;
    this.signupProgress = signupProgress;
    this.signupPwdConfirmEt = signupPwdConfirmEt;
    this.signupPwdConfirmEtLayout = signupPwdConfirmEtLayout;
    this.signupPwdConfirmLabel = signupPwdConfirmLabel;
    this.signupPwdEt = signupPwdEt;
    this.signupPwdEtLayout = signupPwdEtLayout;
    this.signupPwdLabel = signupPwdLabel;
    this.signupSalutation = signupSalutation;
    this.signupSalutationLabel = signupSalutationLabel;
    this.signupSignup = signupSignup;
    this.signupZip = signupZip;
    this.signupZipEt = signupZipEt;
  }

  public abstract void setVm(@Nullable SignUpViewModel Vm);

  @Nullable
  public SignUpViewModel getVm() {
    return mVm;
  }

  public abstract void setSalut(@Nullable String Salut);

  @Nullable
  public String getSalut() {
    return mSalut;
  }

  public abstract void setBirthday(@Nullable String Birthday);

  @Nullable
  public String getBirthday() {
    return mBirthday;
  }

  @NonNull
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates sign_up_fragment and returns its binding, and with attachToRoot
    // true the tree is also added to root.
    return ViewDataBinding.<SignUpFragmentBinding>inflateInternal(inflater, R.layout.sign_up_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SignUpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater applies no parent layout params to the root, so the caller
    // must attach the returned root view itself.
    return ViewDataBinding.<SignUpFragmentBinding>inflateInternal(inflater, R.layout.sign_up_fragment, null, false, component);
  }

  public static SignUpFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignUpFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // View must be the root of a sign_up_fragment layout, because the layout id selects the
    // binding that ViewDataBinding builds for it.
    return (SignUpFragmentBinding)bind(component, view, R.layout.sign_up_fragment);
  }
}
