/*
 * Shows a login form for a login type taken from the fragment arguments, or R.string.customer when
 * there are none, and starts the login through the activity-scoped MainViewModel. The type kept in
 * the data binding picks which SharedPreferences file and which Email/Password keys prefill the
 * form and store the entered values. A login click saves the input, swaps the button for a
 * progress indicator, calls doLogin and then loadLoggedInUserData, and the hasFailedLogin observer
 * swaps them back. The host activity must implement OnLoginFragmentInteractionListener, which is
 * told the new type when the user switches to the teacher login.
 */
package at.melvotec.michlbauer.ui.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.FragmentLoginBinding;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class LoginFragment extends Fragment {

    private MainViewModel viewModel;
    /**
     * Set from the email field on each login click; loadLoggedInUserData uses it as a
     * SharedPreferences file name, so a click must come before that call.
     */
    private String email;
    /**
     * Password text captured on the last login click and written to the per-type preferences file.
     */
    private String pwd;

    /**
     * Host activity cast in onAttach and set back to null in onDetach.
     */
    private OnLoginFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentLoginBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_login, container, false);

        // ViewModelProvider.get with a string key returns the same MainViewModel instance for
        // every caller that uses this key on the same activity.
        viewModel = new ViewModelProvider(requireActivity())
                .get(getString(R.string.key_main_viewmodel), MainViewModel.class);

        // Without arguments all alternatives stay visible; with arguments the type comes from the
        // "type" entry, falling back to R.string.mila, and the sign-up, "or" and teacher views are
        // hidden.
        if (getArguments() == null) {
            binding.setLoginType(getString(R.string.customer));
        } else {
            binding.setLoginType(getArguments().getString("type", getString(R.string.mila)));
            binding.loginSignup.setVisibility(View.INVISIBLE);
            binding.loginOr.setVisibility(View.INVISIBLE);
            binding.loginTeacher.setVisibility(View.INVISIBLE);
        }

        // Any emission, true or false, ends the pending state by showing the button and hiding the
        // progress again; only true also shows the error toast.
        viewModel.hasFailedLogin().observe(getViewLifecycleOwner(), b -> {
            // Only the toast goes through ThreadUtils.runOnUiThread; the visibility changes below
            // run directly in the observer callback.
            ThreadUtils.runOnUiThread(() -> {
                if (b) {
                    Toast.makeText(getContext(),
                            "Sie konnten nicht angemeldet werden.\nBitte überprüfen Sie die Eingabe oder\n" +
                                    "versuchen Sie es später erneut.",
                            Toast.LENGTH_LONG).show();
                }
            });
            binding.loginBtn.setVisibility(View.VISIBLE);
            binding.loginProgress.setVisibility(View.INVISIBLE);
        });

        binding.loginBtn.setOnClickListener(view -> {

            email = binding.loginEmailEt.getText().toString();
            pwd = binding.loginPasswordEt.getText().toString();

            // Writes an empty string under the login-type key in the preferences file named after
            // R.string.app_name.
            SharedPreferences sharedPref =
                    requireActivity().getSharedPreferences(getString(R.string.app_name),
                            Context.MODE_PRIVATE);
            sharedPref.edit().putString(binding.getLoginType(), "").apply();

            SharedPreferences loginPref =
                    requireActivity().getSharedPreferences(binding.getLoginType(),
                            Context.MODE_PRIVATE);

            // Clears the whole per-type file before writing, so afterwards it holds only the two
            // credential keys. Each edit is applied on its own, and apply updates the in-memory
            // values in call order, so the puts land after the clear.
            loginPref.edit().clear().apply();

            // Keys are the type plus a suffix: a type "T" gives "TEmail" and "TPassword", the same
            // keys the prefill code reads.
            loginPref.edit().putString(binding.getLoginType() + "Email", email).apply();
            loginPref.edit().putString(binding.getLoginType() + "Password", pwd).apply();

            // Stays hidden until hasFailedLogin emits and the observer above shows it again.
            binding.loginBtn.setVisibility(View.INVISIBLE);
            binding.loginProgress.setVisibility(View.VISIBLE);

            // The EditText views themselves are passed, not the strings read above.
            viewModel.doLogin(binding.getLoginType(), binding.loginEmailEt,
                    binding.loginPasswordEt);
            // Called right after doLogin returns, using the email captured on this click.
            loadLoggedInUserData();

        });

        // Prefills the form from the per-type file; with nothing stored the getString defaults
        // leave both fields empty.
        if (getActivity() != null) {
            SharedPreferences loginPref =
                    requireActivity().getSharedPreferences(binding.getLoginType(),
                            Context.MODE_PRIVATE);

            binding.loginEmailEt.setText(loginPref.getString(binding.getLoginType() + "Email", ""));
            binding.loginPasswordEt.setText(loginPref.getString(binding.getLoginType() + "Password", ""));
        }


        // Switches an open form to the teacher login: sets the teacher login URL, changes the
        // binding type to R.string.mila, hides the switch options, loads saved teacher credentials
        // and tells the host activity.
        binding.loginTeacher.setOnClickListener(view -> {

            binding.loginSignup.setVisibility(View.INVISIBLE);
            binding.loginOr.setVisibility(View.INVISIBLE);

            viewModel.setLoginUrl(getString(R.string.api_login_teacher));

            binding.setLoginType(getString(R.string.mila));
            binding.loginTeacher.setVisibility(View.INVISIBLE);

            if (getActivity() != null) {

                SharedPreferences sharedPref =
                        requireActivity().getSharedPreferences(
                                requireActivity().getString(R.string.pref_name), Context.MODE_PRIVATE);

                SharedPreferences loginPref =
                        requireActivity().getSharedPreferences(requireActivity().getString(R.string.mila),
                                Context.MODE_PRIVATE);

                // The keys are built from the binding type, which was set to R.string.mila just
                // above, so they match the keys a teacher login click writes into this file.
                binding.loginEmailEt.setText(loginPref.getString(binding.getLoginType() + "Email", ""));
                binding.loginPasswordEt.setText(loginPref.getString(binding.getLoginType() + "Password", ""));

                mListener.onLoginFragmentInteraction(binding.getLoginType());

            }

        });

        binding.loginSignup.setOnClickListener(
                view -> NavHostFragment.findNavController(this).navigate(R.id.signupFragment)
        );

        binding.setVm(viewModel);

        return binding.getRoot();
    }

    /**
     * Saves the action bar title as "type" in a nested Bundle under
     * R.string.saved_instance_key_login. The cast needs an AppCompatActivity host, and
     * Objects.requireNonNull throws NullPointerException when it has no support action bar.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        CharSequence txt = Objects.requireNonNull(((AppCompatActivity) requireActivity())
                .getSupportActionBar())
                .getTitle();

        Bundle state = new Bundle();
        state.putString("type", txt.toString());

        outState.putBundle(getString(R.string.saved_instance_key_login), state);
        super.onSaveInstanceState(outState);

    }

    /**
     * Fetches the status for each stored code, then makes sure the file named by the last entered
     * email holds that email and an order set. Each code is read from the file named after its
     * type, under a key equal to the type; an empty or missing value skips that fetch.
     */
    @SuppressWarnings("ConstantConditions")
    public void loadLoggedInUserData() {

        SharedPreferences sharedPreferences = requireActivity()
                .getSharedPreferences(requireActivity().getString(R.string.pref_name),
                        Context.MODE_PRIVATE);

        sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.customer),
                Context.MODE_PRIVATE);
        SharedPreferences teacherPref = requireActivity().getSharedPreferences(
                getString(R.string.mila),
                Context.MODE_PRIVATE);
        String code = sharedPreferences.getString(getString(R.string.customer), "");
        String teacherCode = teacherPref.getString(getString(R.string.mila), "");

        if (code != null && !code.isEmpty())
            viewModel.fetchCustomerStatus(getString(R.string.customer), code);
        if (teacherCode != null && !teacherCode.isEmpty())
            viewModel.fetchCustomerStatus(getString(R.string.mila), teacherCode);

        // The file name is the email text itself, so the same email always maps to the same file.
        SharedPreferences userPref =
                requireActivity().getSharedPreferences(email, Context.MODE_PRIVATE);
        // Read with an empty HashSet default and written back, so a first login stores an empty
        // set and existing orders are kept.
        Set<String> orderlist = userPref.getStringSet(getString(R.string.pref_orders), new HashSet<>());

        userPref.edit().putString(getString(R.string.pref_usermail), this.email).apply();
        userPref.edit().putStringSet(getString(R.string.pref_orders), orderlist).apply();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Fails at attach time when the host does not implement the listener, rather than later on
        // a teacher switch.
        if (context instanceof LoginFragment.OnLoginFragmentInteractionListener) {
            mListener = (LoginFragment.OnLoginFragmentInteractionListener) context;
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
     * Implemented by the host activity; receives the login type after the switch to the teacher
     * login.
     */
    public interface OnLoginFragmentInteractionListener {
        void onLoginFragmentInteraction(String type);
    }
}
