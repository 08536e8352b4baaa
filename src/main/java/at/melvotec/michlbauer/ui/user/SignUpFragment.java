/*
 * Collects a new customer's sign-up data, checks it when the sign-up button is pressed and hands
 * it to the host activity and then to MainViewModel.registerUser. Country names and codes come
 * from MainViewModel's country-code LiveData and fill a spinner whose selection sets
 * signupCountryCode. The birthday comes from SignUpViewModel's birthday LiveData, and the birthday
 * button opens a date picker dialog. The salutation comes from the tag of the checked radio
 * button. The host must implement OnSignUpInteractionListener, which receives the values as a
 * String array before registration is requested.
 */
package at.melvotec.michlbauer.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.annotations.ProductionMode;
import at.melvotec.michlbauer.databinding.SignUpFragmentBinding;
import at.melvotec.michlbauer.helper.DateHelper;
import at.melvotec.michlbauer.ui.DatePickerFragment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class SignUpFragment extends Fragment {

    private static final String LOG_TAG = "SignUpFragment";

    private OnSignUpInteractionListener mListener;
    /**
     * Static map from country display name to country code, shared by all instances and replaced
     * on each country-code emission; the spinner shows its keys and a selection looks up the
     * matching value.
     */
    private static HashMap<String, String> countries = new HashMap<>();
    /**
     * Code of the selected country; null until the spinner reports a selection.
     */
    private String signupCountryCode;
    /**
     * Context from onAttach, used to build the spinner adapter.
     */
    private Context mContext;
    private MainViewModel viewModel;
    private SignUpViewModel signupViewModel;
    private SignUpFragmentBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.sign_up_fragment, container, false);

        viewModel = new ViewModelProvider(requireActivity())
                .get(getString(R.string.key_main_viewmodel), MainViewModel.class);

        // Requested without a key from the activity, so it is the activity's default
        // SignUpViewModel and outlives this fragment's view.
        signupViewModel = new ViewModelProvider(requireActivity()).get(SignUpViewModel.class);

        // Requests the codes before observing; the observer receives the current value and any
        // later one, and returns early on null.
        viewModel.fetchCountryCodes();

        viewModel.getCountryCodes().observe(getViewLifecycleOwner(), countries -> {

            if (countries == null)
                return;

            // Replaces the static map first, since addCountriesToSpinner reads it.
            SignUpFragment.countries = countries;
            Log.d(LOG_TAG, "countries: " + countries.toString());
            addCountriesToSpinner();
        });

        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), s -> {
            // Only non-empty messages are shown, prefixed with FEHLER.
            if (!s.isEmpty())
                Toast.makeText(getContext(),
                        String.format(Locale.GERMAN, "FEHLER:\n%s", s),
                        Toast.LENGTH_SHORT).show();
        });

        binding.setVm(signupViewModel);

        // A non-empty birthday is stored in the binding, shown on the button in the form
        // DateHelper.getFormattedBirthdate returns, and moves focus to the phone field.
        signupViewModel.getBirthday().observe(getViewLifecycleOwner(), s -> {
            if (s != null && !s.isEmpty()) {
                binding.setBirthday(s);
                String text = DateHelper.getFormattedBirthdate(s);
                binding.signupBirthdateBtn.setText(text);
                binding.signupPhoneEt.requestFocus();
            }
        });

        binding.signupBirthdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(v);
            }
        });

        // The salutation is the tag of the checked radio button, not its text; the validation and
        // the attribute array read it back from the binding.
        binding.signupSalutation.setOnCheckedChangeListener((radioGroup, i) -> {

            View checkedRadio = radioGroup.findViewById(i);
            String checkedSalutation = checkedRadio.getTag().toString();

            Log.d(LOG_TAG, "checkedSalutation: " + checkedSalutation);
            binding.setSalut(checkedSalutation);
            binding.signupFirstnameEt.requestFocus();
        });

        // Checked in this order; the first empty field gets the error and focus.
        EditText[] editTexts = {binding.signupEmailEt, binding.signupPwdEt, binding.signupPwdConfirmEt,
                binding.signupFirstnameEt, binding.signupLastnameEt, binding.signupAddressEt,
                binding.signupZipEt, binding.signupCityEt, binding.signupPhoneEt};

        // Checks stop at the first failure in this order: salutation, empty fields, matching
        // passwords, birthday, country. Each failure sets an error, moves focus and returns
        // without notifying the listener or registering.
        binding.signupSignup.setOnClickListener(view -> {

            if (binding.getSalut() == null || binding.getSalut().isEmpty()) {
                // The error is shown on the radio group's second child.
                RadioButton salutationRb = (RadioButton) binding.signupSalutation.getChildAt(1);
                salutationRb.setError(getString(R.string.error_no_checked_radiobutton));
                binding.signupSalutation.requestFocus();
                return; // no (selected) radio button
            }

            for (EditText editText : editTexts) {
                if (editText.getText().toString().isEmpty()) {
                    editText.setError(getString(R.string.error_empty_edittext));
                    editText.requestFocus();
                    return;
                }
            } // check on empty fields

            // check that entered passwords match
            if (!binding.signupPwdEt.getText().toString()
                    .equals(binding.signupPwdConfirmEt.getText().toString())) {
                binding.signupPwdConfirmEt.setError(getString(R.string.password_confirmation_error));
                binding.signupPwdConfirmEt.requestFocus();
                return;
            }

            // check date
            if (binding.signupBirthdateBtn.getText().equals(getString(R.string.select_birthday))) {
                binding.signupBirthdateBtn.setError(getString(R.string.select_birthday));
                binding.signupBirthdateBtn.requestFocus();
                return;
            }

            // check country
            if (binding.signupCountrySpinner.getSelectedItem() == null) {
                binding.signupCountry.setError(getString(R.string.error_no_checked_radiobutton));
                binding.signupCountrySpinner.requestFocus();
                return;
            }

            // Twelve values in a fixed order: type, salutation, email, password, first name, last
            // name, address, zip, city, country code, birthday, phone. Objects.requireNonNull
            // throws if the birthday LiveData holds null.
            String[] userAttributes = new String[]{
                    getString(R.string.customer),
                    binding.getSalut(),
                    String.valueOf(binding.signupEmailEt.getText()),
                    String.valueOf(binding.signupPwdEt.getText()),
                    String.valueOf(binding.signupFirstnameEt.getText()),
                    String.valueOf(binding.signupLastnameEt.getText()),
                    String.valueOf(binding.signupAddressEt.getText()),
                    String.valueOf(binding.signupZipEt.getText()),
                    String.valueOf(binding.signupCityEt.getText()),
                    signupCountryCode,
                    Objects.requireNonNull(signupViewModel.getBirthday().getValue()),
                    String.valueOf(binding.signupPhoneEt.getText())
            };

            // call listener
            mListener.onSignUpInteraction(userAttributes);

            // try to register user
            registerUser();
        });

        return binding.getRoot();
    }

    /**
     * Passes the same values as the attribute array, but the text fields as their Editable
     * contents rather than Strings.
     */
    @ProductionMode
    private void registerUser() {

        viewModel.registerUser(
                getString(R.string.customer),
                binding.getSalut(),
                binding.signupEmailEt.getText(),
                binding.signupPwdEt.getText(),
                binding.signupFirstnameEt.getText(),
                binding.signupLastnameEt.getText(),
                binding.signupAddressEt.getText(),
                binding.signupZipEt.getText(),
                binding.signupCityEt.getText(),
                signupCountryCode,
                Objects.requireNonNull(signupViewModel.getBirthday().getValue()),
                binding.signupPhoneEt.getText()
        );
    }

    /**
     * Lists the map keys as spinner items and preselects the entry equal to R.string.oesterreich.
     * The selection listener turns a position back into a code by building the key array again,
     * which matches the adapter only while the map is the one the adapter was built from.
     */
    private void addCountriesToSpinner() {

        ArrayAdapter<String> countrySpinnerAdapter = new ArrayAdapter<>(
                mContext,
                android.R.layout.simple_spinner_item,
                countries.keySet().toArray(new String[0]));

        countrySpinnerAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );

        countrySpinnerAdapter.notifyDataSetChanged();
        binding.signupCountrySpinner.setAdapter(countrySpinnerAdapter);
        binding.signupCountrySpinner.setSelection(
                countrySpinnerAdapter.getPosition(getString(R.string.oesterreich))
        );

        binding.signupCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Example: with keys [A, B, C] and pos 1, the stored code is countries.get(B).
                signupCountryCode =
                        countries.get(countries.keySet().toArray(new String[0])[pos]);
                Log.d(LOG_TAG, String.format(Locale.GERMAN, "singupCountry [ %s ] = %s",
                        signupCountryCode,
                        countries.keySet().toArray(new String[0])[pos])
                );
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Does nothing when no view has focus or the input method service is not available.
     */
    private void hideKeyboard() {
        Log.d(LOG_TAG, "hideKeyboard");
        View view;
        InputMethodManager inputMethodManager = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((view = requireActivity().getCurrentFocus()) != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Displays a {@link DialogFragment} to enter the user's birthdate
     *
     * @param view the clicked view
     */
    public void showDatePickerDialog(View view) {

        // Closes the soft keyboard before the dialog opens.
        hideKeyboard();

        Log.d(LOG_TAG, "showDatePickerDialog ");
        DialogFragment newFragment = new DatePickerFragment();
        // Shown on the activity's fragment manager under the tag "datePicker".
        newFragment.show(requireActivity().getSupportFragmentManager(), "datePicker");

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the spinner adapter, which is built when country codes arrive.
        mContext = context;

        // Throws at attach time if the host does not implement the sign-up listener.
        if (context instanceof SignUpFragment.OnSignUpInteractionListener) {
            mListener = (SignUpFragment.OnSignUpInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnSongListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity; receives the checked sign-up values just before
     * registerUser is called.
     */
    public interface OnSignUpInteractionListener {
        void onSignUpInteraction(String[] userData);
    }

}
