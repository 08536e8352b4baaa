/*
 * Shows the student home screen and reads the student's email from the shared MainViewModel status
 * map under the R.string.customer key. A tap on the homework icon opens myHomeworkFragment. It
 * passes arguments that mark the student view, carry that email and leave the teacher email empty.
 */
package at.melvotec.michlbauer.harmonikaschule;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.FragmentStudentBinding;
import at.melvotec.michlbauer.model.CustomerStatus;

import java.util.HashMap;

public class StudentFragment extends Fragment {

    private static final String LOG_TAG = StudentFragment.class.getSimpleName();
    private MainViewModel viewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        FragmentStudentBinding binding;

        binding = FragmentStudentBinding.inflate(inflater, container, false);


        // Activity-scoped under the same key as the other fragments, so the status map seen here
        // is the shared one.
        if (viewModel == null){
            viewModel = new ViewModelProvider(getActivity()).get(getString(R.string.key_main_viewmodel), MainViewModel.class);
        }

        String sMail = "";
        // A null map, a missing entry or a missing payload lands in the catch, which logs it and
        // leaves the email as an empty string.
        try {
            HashMap<String, CustomerStatus> statusMap = viewModel.getStatusMap().getValue();
            sMail = statusMap
                    .get((getString(R.string.customer)))
                    .getPayload().getEmail();
            Log.d(LOG_TAG, "studentMail: " + sMail);
        } catch (Exception e) {
            Log.e(LOG_TAG, "cant get student data");
            e.printStackTrace();
        }
        // An effectively final copy, which the click lambda below needs in order to capture the
        // value.
        String studentMail = sMail;


        binding.iconHomeworkList.setOnClickListener((View w) -> {
            // Handle button click here
            Log.d(LOG_TAG, "student clicked");
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.args_hw_show_for), getString(R.string.student));
            bundle.putString(getString(R.string.args_homework_student_mail), studentMail);
            bundle.putString(getString(R.string.args_homework_teacher_mail), "");
            Log.d(LOG_TAG, "student clicked - args: " + bundle.toString());
            Navigation.findNavController(w).navigate(R.id.myHomeworkFragment, bundle);
        });

        return binding.getRoot();
    }


}
