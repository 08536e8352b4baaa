/*
 * Shows which teacher and customer accounts are signed in, driven by the status map in the
 * activity-scoped MainViewModel. onCreateView inflates the data binding and wires the register
 * button to the login screen. onResume fetches the shared view models and observes the status map.
 * Each change shows or hides the teacher and student cards, sets their names and card image, and
 * installs logout handlers. A logout clears that role's stored preferences, view-model entries,
 * static flags and push settings, and records the account as logged out. checkForValidContracts
 * refines the card image and label from the customer's contracts and sets the flags the student
 * logout reads.
 */
package at.melvotec.michlbauer.ui.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.FragmentClubMemberBinding;
import at.melvotec.michlbauer.helper.DateHelper;
import at.melvotec.michlbauer.model.CustomerContract;
import at.melvotec.michlbauer.model.CustomerStatus;
import at.melvotec.michlbauer.room.entities.LoggedInUserViewModel;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ClubMemberFragment extends Fragment {
    private static final String LOG_TAG = ClubMemberFragment.class.getSimpleName();

    /**
     * Set in onCreateView; onResume, the observer and checkForValidContracts all draw through it,
     * so they need the view to exist.
     */
    private FragmentClubMemberBinding binding;
    /**
     * Assigned in onResume; the observer and checkForValidContracts read it, so neither works
     * before onResume has run.
     */
    private MainViewModel viewModel;
    /**
     * Both flags hold the result of the last checkForValidContracts run and decide which push
     * settings the student logout turns off.
     */
    boolean validContracts = false;
    boolean clubMember = false;
    private String studentToken;
    /**
     * Captured by the observer so the logout handlers can record the right account; a failed
     * lookup leaves the earlier value in place.
     */
    private String customerMail;
    private String teacherMail;
    private LoggedInUserViewModel loggedInUserViewModel;

    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_club_member, container, false);
        SharedPreferences sharedPrefs = requireActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        Log.e(LOG_TAG, "MBPREFS: app: " + sharedPrefs.getAll().toString());
        SharedPreferences sharedCustomerPrefs = requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE);
        // only log whether a token is stored, never the token itself
        Log.e(LOG_TAG, "MBPREFS: customer: " + !sharedCustomerPrefs.getString(getString(R.string.customer), "").isEmpty());
        SharedPreferences sharedMilaPrefs = requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE);
        Log.e(LOG_TAG, "MBPREFS: mila: " + !sharedMilaPrefs.getString(getString(R.string.mila), "").isEmpty());
        // Leads to the login destination; this class makes the button visible only when neither
        // role is signed in.
        binding.clubRegisterUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavHostFragment.findNavController(ClubMemberFragment.this).navigate(R.id.loginFragment);
            }
        });

        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A keyed get on the activity's provider returns the same instance for the same key, so
        // every owner in this activity using this key shares it.
        viewModel = new ViewModelProvider(requireActivity()).get(getString(R.string.key_main_viewmodel), MainViewModel.class);
        // A one-off snapshot used only to decide whether to log stored state; the views are driven
        // by the observer below.
        HashMap<String, CustomerStatus> statusHashMap = viewModel.getStatusMap().getValue();

        loggedInUserViewModel = new ViewModelProvider(requireActivity()).get(getString(R.string.loggedin_viewmodel), LoggedInUserViewModel.class);
        if (statusHashMap == null || statusHashMap.isEmpty()) {
            Log.d(LOG_TAG, "statusHashMap IS NULL");
            SharedPreferences sharedPrefs = requireActivity().getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
            studentToken = requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE).getString(getString(R.string.customer), "");
            String teacherToken = requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE).getString(getString(R.string.mila), "");

            // these prefs hold credentials, so only the keys are logged
            Log.d(LOG_TAG, "sharedPrefs: " + sharedPrefs.getAll().keySet().toString());
            Log.d(LOG_TAG, "student: " + !studentToken.isEmpty());
            Log.d(LOG_TAG, "teacher: " + !teacherToken.isEmpty());
        }
        // Every change to the status map redraws the cards. A missing teacher or customer entry
        // hides its card, and with neither the register prompt is shown.
        viewModel.getStatusMap().observe(getViewLifecycleOwner(), new Observer<HashMap<String, CustomerStatus>>() {
            @Override
            public void onChanged(HashMap<String, CustomerStatus> statusHashMap) {
                try {
                    // get returns null for a missing entry and calling getPayload on that throws,
                    // so the catch keeps teacherMail at its previous value.
                    teacherMail = statusHashMap.get(getString(R.string.mila)).getPayload().getEmail();
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "no teacher maIL");
                }
                boolean teacherPresent = false;
                // The presence of the entry, not its contents, decides the teacher branch.
                if (statusHashMap.get(getString(R.string.mila)) != null) {
                    teacherPresent = true;
                    // Later loads into the same view in this pass replace this one, since Glide's
                    // into clears an earlier request on that target.
                    Glide.with(requireContext())
                            .load(R.drawable.harmonikaschule_michlbauer)
                            .into(binding.clubCard);
                    binding.clubTeacherCard.setVisibility(View.VISIBLE);
                    binding.clubUserTeacher.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the prompt's space in the layout, while the absent-role
                    // branches below use GONE.
                    binding.clubNoUser.setVisibility(View.INVISIBLE);
                    binding.clubRegisterUser.setVisibility(View.INVISIBLE);
                    // Shows the username unless it is null, empty or the text "null" in any case,
                    // then a non-empty email, then the anonymous string; a username of "NULL" with
                    // an email set shows the email.
                    if (statusHashMap.get(getString(R.string.mila)).getPayload().getUsername() != null && !statusHashMap.get(getString(R.string.mila)).getPayload().getUsername().isEmpty() && !statusHashMap.get(getString(R.string.mila)).getPayload().getUsername().equalsIgnoreCase("null")) {
                        binding.setTeacher(statusHashMap.get(getString(R.string.mila)).getPayload().getUsername());
                    } else if (statusHashMap.get(getString(R.string.mila)).getPayload().getEmail() != null && !statusHashMap.get(getString(R.string.mila)).getPayload().getEmail().isEmpty()) {
                        binding.setTeacher(statusHashMap.get(getString(R.string.mila)).getPayload().getEmail());
                    } else {
                        binding.setTeacher(getString(R.string.anonymous));
                    }
                    binding.clubTeacherLogout.setVisibility(View.VISIBLE);
                    binding.clubTeacherLogout.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

                    // Reads teacherMail when clicked, not when installed, so it uses the value
                    // from the latest observer pass.
                    binding.clubTeacherLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the teacher preferences file drops every value stored in
                            // it, not just the token.
                            SharedPreferences.Editor milaEditor = requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE).edit();
                            milaEditor.clear();
                            milaEditor.apply();
                            Log.d(LOG_TAG, "MBPREFS milaPrefs: " + requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE).getAll().toString());
                            viewModel.removeFromMap(getString(R.string.mila));
                            viewModel.removeFromStatusMap(getString(R.string.mila));
                            // Both logout handlers set the subscription key back to Abo00 and
                            // reset the code sets regardless of the other role.
                            viewModel.setAboKey("Abo00");
                            viewModel.resetAboCodes();
                            viewModel.resetCodes();
                            MainViewModel.setTeacher(false);
                            Toast.makeText(requireContext(), String.format(Locale.GERMAN, "%s wurde abgemeldet", "LEHRER"), Toast.LENGTH_SHORT).show();
                            SharedPreferences mSharedPref = getActivity().getSharedPreferences(getString(R.string.pref_push), Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = mSharedPref.edit();
                            editor.putBoolean(getString(R.string.pref_push_teacher), false);
                            editor.apply();
                            // Records the teacher mail under the teacher role with a false flag.
                            loggedInUserViewModel.insert(teacherMail, getString(R.string.teacher), false);
                        }
                    });
                } else {
                    // Without a teacher entry the teacher views collapse, and the shared no-user
                    // prompt is left to the customer branch.
                    binding.clubTeacherCard.setVisibility(View.GONE);
                    binding.clubUserTeacher.setVisibility(View.GONE);
                    binding.setTeacher(null);
                }

                if (statusHashMap.get(getString(R.string.customer)) != null) {
                    // The shop image is used only when no teacher is present;
                    // checkForValidContracts below may still replace either image.
                    if (!teacherPresent) {
                        Glide.with(requireContext())
                                .load(R.drawable.harmonikawelt_michlbauer)
                                .into(binding.clubCard);
                    }
                    try {
                        customerMail = statusHashMap.get(getString(R.string.customer)).getPayload().getEmail();
                    } catch (Exception ex) {
                        Log.e(LOG_TAG, "no customer maIL");
                    }
                    binding.clubNoUser.setVisibility(View.INVISIBLE);
                    binding.clubRegisterUser.setVisibility(View.INVISIBLE);
                    binding.clubStudentCard.setVisibility(View.VISIBLE);
                    binding.clubUserShop.setVisibility(View.VISIBLE);
                    binding.clubStudentLogout.setVisibility(View.VISIBLE);
                    binding.clubStudentLogout.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

                    binding.clubStudentLogout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the stored customer mail, password and token keys, each
                            // applied on its own, then clears the separate customer preferences
                            // file.
                            SharedPreferences customerPrefs = requireActivity().getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = customerPrefs.edit();
                            editor.remove(getString(R.string.pref_customer_mail)).apply();
                            editor.remove(getString(R.string.pref_customer_password)).apply();
                            editor.remove(getString(R.string.customer)).apply();
                            SharedPreferences.Editor cEditor = requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE).edit();
                            cEditor.clear();
                            cEditor.apply();

                            viewModel.removeFromMap(getString(R.string.customer));
                            viewModel.removeFromStatusMap(getString(R.string.customer));
                            viewModel.setAboKey("Abo00");
                            viewModel.resetAboCodes();
                            viewModel.resetCodes();
                            MainViewModel.setCustomer(false);
                            MainViewModel.setStudent(false);
                            MainViewModel.setClubMember(false);
                            Log.d(LOG_TAG, "MBPREFS customerPrefs: " + requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE).getAll().toString());
                            // The toast names the current shop label, which checkForValidContracts
                            // switches to the student label when a contract is valid.
                            Toast.makeText(requireContext(), String.format(Locale.GERMAN, "%s wurde abgemeldet", binding.clubUserShop.getText().toString().toUpperCase()), Toast.LENGTH_SHORT).show();
                            SharedPreferences mSharedPref = getActivity().getSharedPreferences(getString(R.string.pref_push), Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor2 = mSharedPref.edit();
                            // Shop pushes are always turned off; member and student pushes only
                            // when the last contract check set clubMember or validContracts.
                            editor2.putBoolean(getString(R.string.pref_push_shop), false);
                            if (clubMember) {
                                editor2.putBoolean(getString(R.string.pref_push_member), false);
                            }
                            if (validContracts) {
                                editor2.putBoolean(getString(R.string.pref_push_student), false);
                            }
                            editor2.apply();
                            // Uses customerMail as captured by the most recent observer pass.
                            loggedInUserViewModel.insert(customerMail, getString(R.string.customer), false);

                        }
                    });
                    // Runs after the shop image load, so the final image is the member card if
                    // clubMember, else the school image if a contract is valid or a teacher is
                    // present, else the shop image.
                    checkForValidContracts();
                    // Same name fallback as the teacher card: username, then email, then the
                    // anonymous string.
                    if (statusHashMap.get(getString(R.string.customer)).getPayload().getUsername() != null && !statusHashMap.get(getString(R.string.customer)).getPayload().getUsername().isEmpty() && !statusHashMap.get(getString(R.string.customer)).getPayload().getUsername().equalsIgnoreCase("null")) {
                        binding.setStudent(statusHashMap.get(getString(R.string.customer)).getPayload().getUsername());
                    } else
                    if (statusHashMap.get(getString(R.string.customer)).getPayload().getEmail() != null && !statusHashMap.get(getString(R.string.customer)).getPayload().getEmail().isEmpty()) {
                        binding.setStudent(statusHashMap.get(getString(R.string.customer)).getPayload().getEmail());
                    } else {
                        binding.setStudent(getString(R.string.anonymous));
                    }
                } else {
                    // The no-user prompt appears only when the teacher entry is missing too.
                    binding.clubStudentCard.setVisibility(View.GONE);
                    binding.clubUserShop.setVisibility(View.GONE);
                    binding.setStudent(null);
                    if (!teacherPresent) {
                        binding.clubNoUser.setVisibility(View.VISIBLE);
                        binding.clubRegisterUser.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        // Reads the names already bound once the observer is registered; if neither a student nor
        // a teacher name is set, the register prompt is shown, as on a resume where the status map
        // has no value yet.
        if ((binding.getStudent() == null || binding.getStudent().isEmpty()) && (binding.getTeacher() == null || binding.getTeacher().isEmpty())) {
            binding.clubNoUser.setVisibility(View.VISIBLE);
            binding.clubRegisterUser.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets validContracts if any contract ends after now. Both fields are reset first, so a result
     * from an earlier customer does not carry over.
     */
    private void checkForValidContracts() {
        Log.d(LOG_TAG, "checkForValidContracts");
        validContracts = false;
        clubMember = false;
        // Throws if the contracts map has no value yet. A missing customer entry returns with both
        // fields false.
        List<CustomerContract> customerContracts = Objects.requireNonNull(viewModel.getContractsMap().getValue()).get(getString(R.string.customer));

        if (customerContracts == null) {
            return;
        }
        // A contract counts only if its end is strictly after this moment; an end equal to now
        // does not.
        Date today = new Date();
        for (CustomerContract customerContract : customerContracts) {
            final Date contractEnd = DateHelper.stringToDate(customerContract.getContractEnd());
            if (contractEnd.after(today)) {
                validContracts = true;
            }
            // Overwritten on each pass, so it ends with the last contract's value: contracts
            // flagged member, then non-member, leave it false.
            clubMember = customerContract.getCustomer().isClubMember();
        }
        Log.d(LOG_TAG, "ValidContracts " + validContracts);
        Log.d(LOG_TAG, "clubMember " + clubMember);
        if (validContracts) {
            // A valid contract switches the card to the school image and the label to the student
            // text.
            Glide.with(requireContext())
                    .load(R.drawable.harmonikaschule_michlbauer)
                    .into(binding.clubCard);
            binding.clubUserShop.setText(R.string.student_german);
        }
        if (clubMember) {
            // Loaded after the school image, so the member card wins when both flags are set.
            Glide.with(requireContext())
                    .load(R.drawable.grafik_mitgliedsausweis)
                    .into(binding.clubCard);
        }
    }

}
