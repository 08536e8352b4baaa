/*
 * Lists the homework exercises of one student whose mail comes from the navigation arguments. Each
 * resume rereads the arguments, installs a fresh adapter over an empty list and, when a student
 * mail is present, starts a scan of the exercise table for that mail. The scan's callback collects
 * the matching rows, then posts to the UI thread to hide the progress bar and hand the rows to the
 * adapter. Without a student mail only an error text is shown.
 */
package at.melvotec.michlbauer.harmonikaschule;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.ExerciseDO;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.database.tasks.QueryTaskCallBack;
import at.melvotec.michlbauer.databinding.MyHomeworkFragmentBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyHomeworkFragment extends Fragment {

    private static final String TAG = MyHomeworkFragment.class.getSimpleName();

    private MyHomeworkFragmentBinding binding;
    private MyHomeworkRecyclerViewAdapter adapter;
    /**
     * Replaced in loadHomeworkForStudent before each scan, so the list the adapter was built with
     * and the list the callback fills are different objects; the callback's updateHomeworkList
     * call swaps the filled list in.
     */
    private List<ExerciseDO> exercises;
    /**
     * Tells the adapter which counterpart to show on each card; it stays null when no arguments
     * were passed.
     */
    private String showFor;
    private String student;
    private String teacher;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.my_homework_fragment, container, false);


        return binding.getRoot();
    }




    @Override
    public void onResume() {
        super.onResume();

        if (getArguments() != null) {
            showFor = getArguments().getString(getString(R.string.args_hw_show_for),"");
            student = getArguments().getString(getString(R.string.args_homework_student_mail),"");
            teacher = getArguments().getString(getString(R.string.args_homework_teacher_mail),"");
            Log.d(TAG, String.format(Locale.GERMAN,"args: student = '%s' teacher = '%s'", student, teacher));

        }

        exercises = new ArrayList<>();
        adapter = new MyHomeworkRecyclerViewAdapter(exercises, showFor, getContext());
        binding.recyclerView.setAdapter(adapter);

        // The progress bar stays visible until the scan callback posts its result.
        if (student != null && !student.isEmpty()) {

            binding.noContent.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            loadHomeworkForStudent(student);

        } else {
            binding.noContent.setText(String.format(Locale.GERMAN, "Aufgabenheft konnte nicht geladen werden. Bitte versuche es später noch einmal.",student));
        }

    }


    private class HomeworkScanCB implements QueryTaskCallBack {
        // This scan's own list, so a scan still running from an earlier resume fills its own.
        private final List<ExerciseDO> exercises = MyHomeworkFragment.this.exercises;

        @Override
        public void listResult(List<?> list) {

            // A null result returns before anything is posted, so the progress bar stays visible.
            if (list == null) return;

            for(Object item : list) {

                // Rows of any other type are skipped without notice.
                if (item instanceof ExerciseDO) {

                    Log.d(TAG, "exercise: " + item.toString());
                    exercises.add((ExerciseDO) item);

                }
            }
            Log.e(TAG,"exercises: " + exercises.size());

            // The user may have left the screen meanwhile; then there is nothing to show.
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.progressBar.setVisibility(View.GONE);
                    // With an empty result the recycler view is still shown, and the note names
                    // the student.
                    if (exercises.size() == 0) {
                        binding.noContent.setText(String.format(Locale.GERMAN, "Derzeit gibt es keine Aufgaben für %s.", student));
                        binding.noContent.setVisibility(View.VISIBLE);
                    }
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    adapter.updateHomeworkList(exercises);
                }
            });




        }

    }

    private void loadHomeworkForStudent(String student) {

        // A fresh list, created before the callback just below captures this field in its own
        // initializer.
        exercises = new ArrayList<>();

        // searching in the EXERCISE table for student
        DBParams params = new DBParams(getContext(), ExerciseDO.class,"EXERCISE","",new HomeworkScanCB());
        params.setSearchStudentMail(student);

        // Results come back only through HomeworkScanCB.listResult.
        new DBTaskFactory<>().scanForHomework(params);

    }



}
