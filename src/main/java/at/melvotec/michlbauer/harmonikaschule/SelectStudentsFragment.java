/*
 * Lets a teacher tick students by email and send them an exercise file. The file is uploaded to S3
 * under a fresh folder, and once the transfer completes a database record naming the chosen
 * students is written. onResume reads path, title, filename and comment from the fragment
 * arguments, observes the activity-scoped MainViewModel's contracts map to build one checkbox per
 * student, and wires the send button. Ticks feed selectedStudents. A send tap calls
 * uploadExercise, whose UploadListener drives the progress views and calls saveToDynamoDB on
 * COMPLETED. folder is set by uploadExercise before the upload starts, so that call must come
 * before saveToDynamoDB.
 */
package at.melvotec.michlbauer.harmonikaschule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.ExerciseDO;
import at.melvotec.michlbauer.database.tasks.DBBatchParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.databinding.FragmentSelectStudentsBinding;
import at.melvotec.michlbauer.helper.DateHelper;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.model.Customer;
import at.melvotec.michlbauer.model.CustomerContract;
import at.melvotec.michlbauer.model.CustomerStatus;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class SelectStudentsFragment extends Fragment {

    static final String LOG_TAG = SelectStudentsFragment.class.getSimpleName();

    FragmentSelectStudentsBinding binding;
    /**
     * Filled from the fragment arguments in onResume; each falls back to an empty string when its
     * key is missing.
     */
    private String path;
    /**
     * Set anew by each uploadExercise call and read later by saveToDynamoDB for both the sort key
     * and the S3 key.
     */
    private String folder;
    private String title;
    private String comment;
    private String filename;
    /**
     * Emails of the ticked students. The checkbox listeners, the send button check and the saved
     * record all share it, and it outlives checkbox rebuilds.
     */
    List<String> selectedStudents = new ArrayList<>();

    private MainViewModel viewModel;
    /**
     * Created on the first upload and reused for later ones.
     */
    private TransferListener uploadListener;
    /**
     * View lifecycle owner that already holds the contracts observer; onResume compares against
     * it.
     */
    private LifecycleOwner studentsObservedBy;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shown again on each new view, because a send tap and progress updates hide it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_students, container, false);
        binding.buttonSendHomework.setVisibility(View.VISIBLE);

        return binding.getRoot();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Activity scope plus this keyed name yields the same MainViewModel instance that other
        // fragments get with the same key.
        viewModel = new ViewModelProvider(requireActivity()).get(getString(R.string.key_main_viewmodel), MainViewModel.class);

        // Must run after viewModel is assigned, because it observes the contracts map on it. Once
        // per view: later resumes add no second observer.
        if (studentsObservedBy != getViewLifecycleOwner()) {
            studentsObservedBy = getViewLifecycleOwner();
            loadMyStudents();
        }

        // Without arguments there is nothing to send, so an error is shown and the screen is left
        // through action_save_exercise.
        if (this.getArguments() == null) {
            Toast.makeText(getContext(), getString(R.string.error_create_homework), Toast.LENGTH_LONG).show();
            NavHostFragment.findNavController(SelectStudentsFragment.this)
                    .navigate(R.id.action_save_exercise);
        } else {
            path = this.getArguments().getString(getString(R.string.args_path), "");
            title = this.getArguments().getString(getString(R.string.args_title), "");
            filename = this.getArguments().getString(getString(R.string.args_filename), "");
            comment = this.getArguments().getString(getString(R.string.args_comment), "");
        }

        binding.buttonSendHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedStudents != null && selectedStudents.size() > 0) {
                    // Hidden at once, so a second tap can't start a second upload.
                    binding.buttonSendHomework.setVisibility(View.GONE);
                    uploadExercise();
                } else {
                    Toast.makeText(getContext(), getString(R.string.error_select_students), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void uploadExercise() {
        // A new folder per upload. "E-" plus the 36-character UUID string gives 38 characters, as
        // the log shows.
        folder = "E-" + UUID.randomUUID().toString();
        Log.d(LOG_TAG, folder.length() + " : " + folder);

        // The upload starts off the UI thread; results come back through uploadListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (uploadListener == null) uploadListener = new UploadListener();
                S3Helper.getInstance(getContext()).uploadToS3(path, folder, uploadListener);
            }
        }).start();
    }

    private void loadMyStudents() {
        SharedPreferences prefsMain;
        prefsMain = requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE);
        String teacherToken = prefsMain.getString(getString(R.string.mila), "");

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed; a
        // null map is only logged.
        viewModel.getContractsMap().observe(getViewLifecycleOwner(), new Observer<HashMap<String, List<CustomerContract>>>() {
            @Override
            public void onChanged(HashMap<String, List<CustomerContract>> contractsMap) {
                if (contractsMap != null) {
                    // Only the list stored under the R.string.mila key is used, and each contract
                    // in it contributes its customer.
                    List<CustomerContract> contrs = contractsMap.get(getString(R.string.mila));
                    List<Customer> students = new ArrayList<>();

                    for (CustomerContract contract : contrs)
                        students.add(contract.getCustomer());

                    Log.d(LOG_TAG, "students:  " + students.size());

                    // View changes must happen on the UI thread. The boxes are built anew on
                    // each update (MainActivity fetches the contracts again on every resume),
                    // keeping the ticks.
                    requireActivity().runOnUiThread(() -> {
                        binding.selectStudentsLayout.removeAllViews();
                        for (int i = 0; i <students.size(); i++) {
                            CheckBox c = new CheckBox(requireActivity().getApplicationContext());
                            CompoundButton.OnCheckedChangeListener checkBoxChangeListener;
                            c.setText(students.get(i).getEmail());
                            c.setChecked(selectedStudents.contains(students.get(i).getEmail()));
                            c.setButtonDrawable(R.drawable.custom_checkbox);
                            c.setPadding(12, 12, 12, 12);
                            c.setTextColor(getResources().getColor(R.color.colorPrimary));
                            c.setTextSize(20f);
                            checkBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The label text is the student's email, so selectedStudents
                                    // holds emails; the contains check keeps one entry per email.
                                    String student = buttonView.getText().toString();
                                    if (isChecked){
                                        if (!selectedStudents.contains(student)) selectedStudents.add(student);
                                    } else {
                                        selectedStudents.remove(student);
                                    }
                                    Log.d(LOG_TAG, "selectedStudents: " + selectedStudents.size());
                                }
                            };
                            c.setOnCheckedChangeListener(checkBoxChangeListener);
                            binding.selectStudentsLayout.addView(c);
                        }
                    });
                } else {
                    Log.d(LOG_TAG, "ContractsMap is NULL");
                }
            }
        });
    }

    //each record is unique
    private void saveToDynamoDB() {
        Log.d(LOG_TAG, "saveToDynamoDB");
        ExerciseDO exerciseDO = new ExerciseDO();
        // Every exercise shares the hash key EXERCISE; the per-upload folder as sort key tells the
        // records apart.
        exerciseDO.setHashKey("EXERCISE");
        exerciseDO.setSortKey(folder);

        String awsDateTime = DateHelper.toAWSDateTime(new Date());
        Log.d(LOG_TAG, "awsDateTime: " + awsDateTime);
        exerciseDO.setmDateTime(awsDateTime);
        exerciseDO.setmStudents(selectedStudents);
        exerciseDO.setmTitle(title);
        // For folder E-<uuid> and filename take.mp3 this gives EXERCISE/E-<uuid>/take.mp3.
        String s3 = "EXERCISE/" + folder + "/" + filename;
        Log.d(LOG_TAG, "s3: " + s3);
        exerciseDO.setmS3Key(s3);
        exerciseDO.setmText(comment);

        // A missing status map or a missing entry under R.string.mila throws here. Then no record
        // is written and the screen stays open.
        try {
            HashMap<String, CustomerStatus> statusMap = Objects.requireNonNull(viewModel.getStatusMap().getValue());
            exerciseDO.setmTeacher(Objects.requireNonNull(statusMap.get(getString(R.string.mila)))
                    .getPayload().getEmail());
        } catch (NullPointerException e){
            Toast.makeText(getContext(), getString(R.string.error_no_teacher), Toast.LENGTH_LONG).show();
            return;
        }

        Log.d(LOG_TAG, "exerciseDO: " + exerciseDO.toString());
        DBBatchParams param = new DBBatchParams(getContext(), Collections.singletonList(exerciseDO));
        // The record goes to the batch write; the toast and the navigation follow as soon as this
        // call returns.
        new DBTaskFactory<ExerciseDO>().write(param);
        Toast.makeText(getContext(), getString(R.string.exercise_saved), Toast.LENGTH_LONG).show();
        NavHostFragment.findNavController(SelectStudentsFragment.this)
                .navigate(R.id.action_save_exercise);
    }

    /**
     * Only COMPLETED triggers the database write. FAILED just shows the state name. Once the user
     * has left the screen (the fragment is no longer added), each callback returns at once: the
     * upload goes on, but no record is written.
     */
    private class UploadListener implements TransferListener {

        @Override
        public void onStateChanged(int id, TransferState state) {
            if (!isAdded()) return;
            if (state.equals(TransferState.COMPLETED)) {
                Log.e(LOG_TAG, "TransferState: " + state.name());
                binding.progressText.setText(state.name());
                saveToDynamoDB();
            } else if (state.equals(TransferState.FAILED)) {
                Log.e(LOG_TAG, "TransferState: " + state.name());
                binding.progressText.setText(state.name());
            }
        }

        @Override
        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            if (!isAdded()) return;
            // Float division before scaling, then truncation: 512 of 2048 bytes gives 25, and 2047
            // of 2048 gives 99.95, cut to 99.
            int percentDone = (int) ((float) bytesCurrent / (float) bytesTotal * 100);
            Log.d(LOG_TAG, "   ID:" + id + "   bytesCurrent: " + bytesCurrent + "   bytesTotal: " + bytesTotal + " " + percentDone + "%");
            binding.progressText.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.buttonSendHomework.setVisibility(View.GONE);
            // At 100 the text is left as it is, and onStateChanged then replaces it with
            // COMPLETED.
            if (percentDone < 100){
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.progressText.setText(String.format(Locale.GERMAN, "%d%%", percentDone));
                    }
                });
            }
            // Animated setProgress exists only from API 24 (N); older versions set the value
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.d("DEVEL", "API24+ " + percentDone);
                binding.progressBar.setProgress(percentDone, true);
            }
            else {
                Log.d("DEVEL", "API23- " + percentDone);
                binding.progressBar.setProgress(percentDone);
            }
        }

        @Override
        public void onError(int id, Exception ex) {
            if (!isAdded()) return;
            // The toast is posted to the UI thread, then the exception is logged with its stack
            // trace.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), getString(R.string.error_upload_homework), Toast.LENGTH_LONG).show();
                }
            });
            Log.e(LOG_TAG, "ERROR\t" + ex.getMessage());
            ex.printStackTrace();
        }
    }
}
