/*
 * Shows the teacher home screen with three icons. One opens myStudentsFragment. Another opens
 * recordingFragment with an argument holding the create_homework string under the action_type key.
 * The calendar icon only shows a short toast and navigates nowhere.
 */
package at.melvotec.michlbauer.harmonikaschule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.FragmentTeacherBinding;

public class TeacherFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        FragmentTeacherBinding binding;

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_teacher, container, false);

        binding.iconMyStudents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle button click here
                NavHostFragment.findNavController(TeacherFragment.this)
                        .navigate(R.id.myStudentsFragment);
            }
        });

        binding.iconCreateHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle button click here
                Bundle args = new Bundle();
                // recordingFragment gets the action type under the R.string.action_type key, set
                // to the R.string.create_homework text.
                args.putString(getString(R.string.action_type), getString(R.string.create_homework));
                NavHostFragment.findNavController(TeacherFragment.this)
                        .navigate(R.id.recordingFragment, args);
            }
        });

        binding.iconCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handle button click here
                Toast.makeText(getContext(), "Termine folgen in Kürze...", Toast.LENGTH_SHORT).show();
            }
        });

        return binding.getRoot();
    }
}
