/*
 * Shows the raw appointments response for the current user. The shared view model is looked up
 * once the activity exists, and its appointments LiveData is observed to write either a
 * placeholder or the object's string form into the binding. Each resume asks the view model to
 * fetch appointments again, using an id read from preferences. The fetch in onResume depends on
 * onActivityCreated having run first, because that is where the view model field is assigned.
 */
package at.melvotec.michlbauer.harmonikaschule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.FragmentAppointmentsBinding;
import at.melvotec.michlbauer.model.Appointments;

public class AppointmentsFragment extends Fragment {

    /**
     * Set in onCreateView and written by the appointments observer, which is registered with the
     * view lifecycle owner so updates stop once the view is destroyed.
     */
    private FragmentAppointmentsBinding binding;
    private MainViewModel mvm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_appointments, container, false);

        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences prefs = this.requireActivity().getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

        SharedPreferences mila_prefs = this.requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE);
        // Falls back to an empty id when nothing is stored. The same resource string serves as the
        // preference file name, the key and the first fetch argument.
        String mila_id = mila_prefs.getString(getString(R.string.mila),"");

        mvm.fetchUserAppointments(getString(R.string.mila),mila_id);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A keyed lookup in the activity's store, so every fragment asking with this key gets one
        // shared instance and the same LiveData.
        mvm = new ViewModelProvider(getActivity()).get(getString(R.string.key_main_viewmodel),MainViewModel.class);

        mvm.getAppointments().observe(getViewLifecycleOwner(), new Observer<Appointments>() {
            @Override
            public void onChanged(Appointments app) {
                // A null value yields the fixed placeholder text instead of an object description.
                if (app == null) {
                    binding.setApiresponse("empty response");
                } else {
                    binding.setApiresponse(app.toString());
                }
            }
        });

    }
}
