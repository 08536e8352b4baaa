/*
 * Collects a title and a comment for a new homework whose file path and file name arrive as
 * arguments, then passes all four values on to the student selection screen. The arguments are
 * read once in onCreate. The click handler validates both text fields and navigates only when
 * neither is empty.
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
import at.melvotec.michlbauer.databinding.FragmentCreateHomeworkBinding;

public class CreateHomeworkFragment extends Fragment {

    String fileName;
    String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null. With arguments, a missing key gives an empty
        // string.
        if (getArguments() != null) {
            path = getArguments().getString(getString(R.string.args_path),"");
            fileName = getArguments().getString(getString(R.string.args_filename),"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        FragmentCreateHomeworkBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_homework, container, false);

        // Only the file name is shown; the path is carried along unseen to the next screen.
        binding.setFilename(fileName);

        // this leads to the student selection fragment
        binding.buttonSelectStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validate input
                boolean isValid = true;
                // Both fields are checked even after the first one fails, so the user sees every
                // missing entry at once.
                if (binding.createTitle.getText().length() == 0) {
                    binding.createTitle.setError("Bitte gib einen Titel für diese Aufgabe ein.");
                    isValid = false;
                }
                if (binding.createComment.getText().length() == 0) {
                    binding.createComment.setError("Bitte gib eine Anmerkung für diese Aufgabe ein.");
                    isValid = false;
                }

                if (isValid) {
                    // These keys must match what the student selection fragment reads. The path
                    // and file name are forwarded unchanged.
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.args_path),path);
                    bundle.putString(getString(R.string.args_filename),fileName);
                    bundle.putString(getString(R.string.args_title),binding.createTitle.getText().toString());
                    bundle.putString(getString(R.string.args_comment),binding.createComment.getText().toString());
                    NavHostFragment.findNavController(CreateHomeworkFragment.this)
                            .navigate(R.id.selectStudentsFragment, bundle);

                }
            }
        });

        return binding.getRoot();
    }


}
