/*
 * Displays student customers as cards; tapping one opens the homework list in teacher mode for
 * that student. The fragment replaces the list through updateStudentList and supplies the teacher
 * mail through setTeacherMail. The mail is read when a card is clicked, not when it is bound, so a
 * later update still reaches cards already on screen.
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
import at.melvotec.michlbauer.databinding.FragmentMyStudentBinding;
import at.melvotec.michlbauer.model.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Customer}.
 */
public class MyStudentsRecyclerViewAdapter extends RecyclerView.Adapter {

    private static final String LOG_TAG = MyStudentsRecyclerViewAdapter.class.getSimpleName();
    private List<Customer> students = new ArrayList<>();
    private FragmentMyStudentBinding studentBinding;
    /**
     * Empty until setTeacherMail is called; an empty value is forwarded as it is.
     */
    private String teacherMail = "";
    private Context context;

    public MyStudentsRecyclerViewAdapter(List<Customer> studentsList, Context ctxt) {
        students = studentsList;
        context  = ctxt;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The field keeps only the latest inflated binding; binding below looks up each holder's
        // own.
        studentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_student,parent, false);

        return new ViewHolder(studentBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // bind students to their views
        FragmentMyStudentBinding itemBinding = DataBindingUtil.getBinding(holder.itemView);
        final Customer c = students.get(position);
        Log.d(LOG_TAG, "bind student: " + c.toString());
        itemBinding.setCustomer(c);

        itemBinding.myStudentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG,"student clicked: " + c.getEmail());
                Bundle bundle = new Bundle();
                // These are the keys MyHomeworkFragment reads. Show-for is set to the teacher
                // string, so its cards list students instead of the teacher.
                bundle.putString(context.getResources().getString(R.string.args_hw_show_for), context.getResources().getString(R.string.teacher));
                bundle.putString(context.getResources().getString(R.string.args_homework_student_mail), c.getEmail());
                bundle.putString(context.getResources().getString(R.string.args_homework_teacher_mail),teacherMail );
                Log.d(LOG_TAG, "student clicked - args: " + bundle.toString());

                Navigation.findNavController(v)
                        .navigate(R.id.myHomeworkFragment, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, as passed by a fragment that has no students yet, counts as empty.
        if (students == null) return 0;
        return students.size();
    }

    public void updateStudentList(List<Customer> studentsList) {
        // Keeps the caller's list rather than a copy.
        this.students = studentsList;
        notifyDataSetChanged();
    }

    public void setTeacherMail(String tMail) {
        teacherMail = tMail;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(FragmentMyStudentBinding binding) {
            super(binding.getRoot());
        }
    }
}
