/*
 * Renders homework exercises as cards and opens a detail screen when one is tapped. The owning
 * fragment creates the adapter over a list and later calls updateHomeworkList, which sorts the new
 * list by date, newest first, and replaces the displayed one. Binding fills in the title and date
 * and builds a counterpart line whose content depends on whether the list is shown for a student
 * or for a teacher. That line and the exercise fields travel in the bundle to the detail fragment.
 */
package at.melvotec.michlbauer.harmonikaschule;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.ExerciseDO;
import at.melvotec.michlbauer.databinding.MyHomeworkListItemBinding;
import at.melvotec.michlbauer.helper.DateHelper;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ExerciseDO}.
 */
public class MyHomeworkRecyclerViewAdapter extends RecyclerView.Adapter {

    private static final String LOG_TAG = MyHomeworkRecyclerViewAdapter.class.getSimpleName();
    private List<ExerciseDO> exerciseDOS = new ArrayList<>();
    /**
     * Holds only the most recently inflated item binding; binding looks up each holder's own.
     */
    private MyHomeworkListItemBinding homeworkBinding;
    /**
     * Compared without regard to case against the student and teacher strings; any other value
     * leaves the counterpart line empty.
     */
    private String showFor;
    private Context context;


    public MyHomeworkRecyclerViewAdapter(List<ExerciseDO> homeworksList, String show, Context ctxt) {
        this.exerciseDOS = homeworksList;
        // The list must not be null here, because its size is logged.
        Log.d(LOG_TAG, "homeworks: " + exerciseDOS.size());
        this.context = ctxt;
        showFor = show;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        homeworkBinding = DataBindingUtil.inflate(inflater, R.layout.my_homework_list_item,parent,false);
        return new ViewHolder(homeworkBinding);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // the binding belonging to this holder's view, not the last inflated one
        MyHomeworkListItemBinding itemBinding = DataBindingUtil.getBinding(holder.itemView);
        ExerciseDO exerciseDO = exerciseDOS.get(position);
        Log.d(LOG_TAG, "bind homework: " + exerciseDO.toString());
        itemBinding.setTitle(exerciseDO.getmTitle());
        itemBinding.setDate(exerciseDO.getmDateTime());
        List<String> list = exerciseDO.getmStudents();
        StringBuilder builder = new StringBuilder();

        // Example for a teacher view with students a and b: the label, a colon and a space, then
        // each name on its own line, giving label + ": \na\nb". In a student view the label is
        // followed by the single teacher name.
        if (showFor.equalsIgnoreCase(context.getString(R.string.student))) {

            builder.append(context.getResources().getString(R.string.teacher_german));
            builder.append(": ");
            builder.append(exerciseDO.getmTeacher());

        } else if (showFor.equalsIgnoreCase(context.getString(R.string.teacher))) {

            builder.append(context.getResources().getString(R.string.student_german));
            builder.append(": ");
            for (String student : list) {
                builder.append("\n");
                builder.append(student);
            }
        }

        // Built once per bind and captured by the click listener for the detail screen; it is not
        // set on the card itself.
        String teacherOrStudent = builder.toString();

        // Each rebind of a recycled view replaces the listener, so a tap always carries the
        // exercise bound at this position.
        itemBinding.myHomeworkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(context.getResources().getString(R.string.args_hw_show_for), showFor);
                bundle.putString(context.getResources().getString(R.string.args_hw_teacher_or_student), teacherOrStudent);
                bundle.putString(context.getResources().getString(R.string.args_hw_datetime), exerciseDO.getmDateTime());
                bundle.putString(context.getResources().getString(R.string.args_hw_title), exerciseDO.getmTitle());
                bundle.putString(context.getResources().getString(R.string.args_hw_text), exerciseDO.getmText());
                bundle.putString(context.getResources().getString(R.string.args_hw_teacher), exerciseDO.getmTeacher());
                bundle.putString(context.getResources().getString(R.string.args_hw_s3), exerciseDO.getmS3Key());
                Navigation.findNavController(v)
                        .navigate(R.id.homeworkDetailFragment, bundle);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (exerciseDOS == null) {
            return 0;
        } else {
            return exerciseDOS.size();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(MyHomeworkListItemBinding binding) {
            super(binding.getRoot());
        }

    }

    /**
     * Sorts the given list in place, so the caller's list is reordered too, then keeps a reference
     * to it rather than a copy.
     */
    public void updateHomeworkList(List<ExerciseDO> list) {
        // first sort list by date and time
        // the pattern the dates are written with, offset included
        final SimpleDateFormat dateFormat = DateHelper.getAwsFormat();
        Collections.sort(list, new Comparator<ExerciseDO>() {
            @Override
            public int compare(ExerciseDO o1, ExerciseDO o2) {

                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = dateFormat.parse(o1.getmDateTime());
                    d2 = dateFormat.parse(o2.getmDateTime());
                    Objects.requireNonNull(d1);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An entry whose date can't be parsed sorts after every entry with a date, so
                    // the order stays consistent.
                    if (d1 != null) return -1;
                    // Reached with d1 set only when o2 failed, which returned -1 above. Otherwise
                    // o1 failed, and it sorts after an o2 that parses (1) or ties with another
                    // unparseable entry (0).
                    return dateFormat.parse(o2.getmDateTime(), new ParsePosition(0)) == null ? 0 : 1;
                }

                // Descending order: for dates at 10:00 and 12:00, the 10:00 entry is before the
                // other, returns 1 and goes after it, so the 12:00 entry comes first.
                if (d1.before(d2)) return 1;
                if (d1.after(d2)) return -1;

                return 0;
            }
        });

        exerciseDOS = list;
        // A full refresh, since the sort may have moved every item.
        notifyDataSetChanged();
    }



}
