/*
 * Shows a teacher's students and keeps the teacher's mail for later navigation. On each resume it
 * fetches the shared view model, creates a new adapter over the current student list and registers
 * two observers. One turns the contracts stored under a fixed key into customers for the adapter;
 * the other copies the teacher mail from the status map into the adapter. Both observers are
 * removed before they are added again, and because LiveData hands its latest value to a new
 * observer, the fresh adapter is refilled from data already loaded.
 */
package at.melvotec.michlbauer.harmonikaschule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.FragmentMyStudentsBinding;
import at.melvotec.michlbauer.model.Customer;
import at.melvotec.michlbauer.model.CustomerContract;
import at.melvotec.michlbauer.model.CustomerStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStudentsFragment extends Fragment {

    private FragmentMyStudentsBinding binding;
    private MainViewModel viewModel;
    /**
     * Null until the first contracts update arrives, so the first adapter starts empty; later
     * resumes reuse the last list.
     */
    private List<Customer> studentsList;
    private MyStudentsRecyclerViewAdapter adapter;
    private static final String LOG_TAG = MyStudentsFragment.class.getSimpleName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_students, container, false);

        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();
        viewModel = new ViewModelProvider(requireActivity()).get(getString(R.string.key_main_viewmodel),MainViewModel.class);
        // A new adapter starts with an empty teacher mail until the status observer below delivers
        // one again.
        adapter = new MyStudentsRecyclerViewAdapter(studentsList, getContext());
        binding.recyclerView.setAdapter(adapter);

        // get list of students
        loadMyStudents();

        // get teacher mail from status; the observer an earlier resume added goes first
        viewModel.getStatusMap().removeObservers(getViewLifecycleOwner());
        viewModel.getStatusMap().observe(getViewLifecycleOwner(), new Observer<HashMap<String, CustomerStatus>>() {
            @Override
            public void onChanged(HashMap<String, CustomerStatus> stringCustomerStatusHashMap) {

                // The mail is passed on only when it is set and not empty; otherwise the adapter
                // keeps its previous value.
                if (stringCustomerStatusHashMap.get(getString(R.string.mila)).getPayload().getEmail() != null) {
                    if (!stringCustomerStatusHashMap.get(getString(R.string.mila)).getPayload().getEmail().isEmpty()) {
                        String teacherMail = stringCustomerStatusHashMap.get(getString(R.string.mila)).getPayload().getEmail();
                        adapter.setTeacherMail(teacherMail);
                    }
                }

            }
        });
    }

    private void loadMyStudents() {

        SharedPreferences mila_prefs = this.requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE);
        String mila_id = mila_prefs.getString(getString(R.string.mila),"");

        // one observer per view: the one an earlier resume added goes first
        viewModel.getContractsMap().removeObservers(getViewLifecycleOwner());
        viewModel.getContractsMap().observe(getViewLifecycleOwner(), new Observer<HashMap<String, List<CustomerContract>>>() {
            @Override
            public void onChanged(HashMap<String, List<CustomerContract>> stringListHashMap) {
                // A missing map or a missing entry under the key only logs, and the list and
                // progress bar stay as they were.
                if ((stringListHashMap != null) && (stringListHashMap.get(getString(R.string.mila)) != null)) {
                    List<CustomerContract> list = stringListHashMap.get(getString(R.string.mila));
                    studentsList = new ArrayList<>();
                    // One customer per contract, so a customer with two contracts appears twice.
                    for(CustomerContract contract : list) {
                        // just map the Customer objects
                        studentsList.add(contract.getCustomer());
                    }
                    Log.d(LOG_TAG, "students:  " + studentsList.size());
                    // this observer runs on UI thread anyway
                    requireActivity().runOnUiThread(() -> {
                        binding.progressBar.setVisibility(View.GONE);
                        adapter.updateStudentList(studentsList);
                    });
                } else {
                    Log.d(LOG_TAG,"TEACHER ContractsMap is NULL");
                }

            }
        });

    }
}
