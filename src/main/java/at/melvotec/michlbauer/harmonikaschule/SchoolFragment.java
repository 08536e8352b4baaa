/*
 * Entry screen that shows a teacher button, a student button, both or neither, depending on two
 * boolean arguments, and navigates to the matching teacher or student screen on click.
 */
package at.melvotec.michlbauer.harmonikaschule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.SchoolFragmentBinding;

public class SchoolFragment extends Fragment {

    private SchoolViewModel mViewModel;

    public static SchoolFragment newInstance() {
        return new SchoolFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        SchoolFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.school_fragment, container, false);

        boolean isTeacher = false;
        boolean isStudent = false;

        // Without arguments, or with a flag missing, that flag stays false. An instance from
        // newInstance has no arguments, so it hides both buttons.
        if (getArguments() != null) {
            isTeacher = getArguments().getBoolean(getString(R.string.teacher),false);
            isStudent = getArguments().getBoolean(getString(R.string.student),false);
        }

        // Each button's visibility follows its own flag, so a user who is both teacher and student
        // sees both buttons.
        if (!isTeacher) {
            binding.schoolTeacher.setVisibility(View.GONE);
        } else {
            binding.schoolTeacher.setVisibility(View.VISIBLE);
        }

        if (!isStudent) {
            binding.schoolStudent.setVisibility(View.GONE);
        } else {
            binding.schoolStudent.setVisibility(View.VISIBLE);
        }

        // Listeners are attached to both buttons, but a view set to GONE can't be tapped, so only
        // visible buttons navigate.
        binding.schoolTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NavHostFragment.findNavController(SchoolFragment.this)
                        .navigate(R.id.teacherFragment);

            }
        });

        binding.schoolStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NavHostFragment.findNavController(SchoolFragment.this)
                        .navigate(R.id.studentFragment);

            }
        });


        return binding.getRoot();
    }

}
