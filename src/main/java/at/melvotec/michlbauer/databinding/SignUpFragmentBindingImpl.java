/*
 * Implements the sign-up binding for a layout with no binding expressions. The constructor maps 33
 * views by resource id into an array, passes 32 of them to the parent in its parameter order and
 * keeps the root ScrollView itself. The three variable setters only store their values, so no
 * variable change queues a rebind. The dirty flags only report pending work between invalidateAll
 * and the next executeBindings, which clears them.
 */
package at.melvotec.michlbauer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.user.SignUpViewModel;

public class SignUpFragmentBindingImpl extends SignUpFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.signup_background_logo, 1);
    sViewsWithIds.put(R.id.signup_logo, 2);
    sViewsWithIds.put(R.id.signup_form, 3);
    sViewsWithIds.put(R.id.signup_salutation_label, 4);
    sViewsWithIds.put(R.id.signup_salutation, 5);
    sViewsWithIds.put(R.id.signup_male, 6);
    sViewsWithIds.put(R.id.signup_female, 7);
    sViewsWithIds.put(R.id.signup_firstname, 8);
    sViewsWithIds.put(R.id.signup_firstname_et, 9);
    sViewsWithIds.put(R.id.signup_lastname, 10);
    sViewsWithIds.put(R.id.signup_lastname_et, 11);
    sViewsWithIds.put(R.id.signup_birthdate_btn, 12);
    sViewsWithIds.put(R.id.signup_phone, 13);
    sViewsWithIds.put(R.id.signup_phone_et, 14);
    sViewsWithIds.put(R.id.signup_address_label, 15);
    sViewsWithIds.put(R.id.signup_address_et, 16);
    sViewsWithIds.put(R.id.signup_zip, 17);
    sViewsWithIds.put(R.id.signup_zip_et, 18);
    sViewsWithIds.put(R.id.signup_city, 19);
    sViewsWithIds.put(R.id.signup_city_et, 20);
    sViewsWithIds.put(R.id.signup_country, 21);
    sViewsWithIds.put(R.id.signup_country_spinner, 22);
    sViewsWithIds.put(R.id.signup_email_label, 23);
    sViewsWithIds.put(R.id.signup_email_et, 24);
    sViewsWithIds.put(R.id.signup_pwd_label, 25);
    sViewsWithIds.put(R.id.signup_pwd_et_layout, 26);
    sViewsWithIds.put(R.id.signup_pwd_et, 27);
    sViewsWithIds.put(R.id.signup_pwd_confirm_label, 28);
    sViewsWithIds.put(R.id.signup_pwd_confirm_et_layout, 29);
    sViewsWithIds.put(R.id.signup_pwd_confirm_et, 30);
    sViewsWithIds.put(R.id.signup_signup, 31);
    sViewsWithIds.put(R.id.signup_progress, 32);
  }
  @NonNull
  private final android.widget.ScrollView mboundView0;
  /**
   * Starts at -1 so the binding reports pending work from construction until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public SignUpFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The array needs 33 slots: the root plus the 32 ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }

  private SignUpFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's alphabetical parameter order, not slot order. For
    // example, signupAddressEt comes first and is read from slot 16, the slot that sViewsWithIds
    // gives R.id.signup_address_et.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[19]
        , (android.widget.EditText) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[22]
        , (android.widget.EditText) bindings[24]
        , (android.widget.TextView) bindings[23]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.EditText) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.EditText) bindings[11]
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[6]
        , (android.widget.TextView) bindings[13]
        , (android.widget.EditText) bindings[14]
        , (android.widget.ProgressBar) bindings[32]
        , (android.widget.EditText) bindings[30]
        , (com.google.android.material.textfield.TextInputLayout) bindings[29]
        , (android.widget.TextView) bindings[28]
        , (android.widget.EditText) bindings[27]
        , (com.google.android.material.textfield.TextInputLayout) bindings[26]
        , (android.widget.TextView) bindings[25]
        , (android.widget.RadioGroup) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[17]
        , (android.widget.EditText) bindings[18]
        );
    // The parent has no field for the root ScrollView, so it is kept here from slot 0. Its mapping
    // tag is cleared before the root is tagged with this binding.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // After construction the flags hold only 0x8 or 0, and any nonzero value makes
        // hasPendingBindings return true.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // An unknown id returns false without touching any field, and a value of the wrong type for a
    // known id fails its cast with ClassCastException.
    if (BR.birthday == variableId) {
      setBirthday((java.lang.String) variable);
    }
    else if (BR.vm == variableId) {
      setVm((at.melvotec.michlbauer.ui.user.SignUpViewModel) variable);
    }
    else if (BR.salut == variableId) {
      setSalut((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBirthday(@Nullable String Birthday) {
    // Stores the value only: no flag is set and no rebind is requested, since executeBindings
    // reads no variable.
    this.mBirthday = Birthday;
  }

  @Override
  public void setVm(@Nullable SignUpViewModel Vm) {
    // The view model is held for callers through getVm, and nothing here observes it, which leaves
    // onFieldChange with no fields to react to.
    this.mVm = Vm;
  }

  @Override
  public void setSalut(@Nullable String Salut) {
    this.mSalut = Salut;
  }

  @Override
  protected void executeBindings() {
    // nothing is bound in the layout, only the pending flags are cleared
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because the parent was given a local field count of 0, so no observed field
    // can report a change.
    return false;
  }
}
