/*
 * Binds two String variables, teacher and student, into the club member layout. Each setter stores
 * its value, sets one bit in mDirtyFlags and schedules a rebind. executeBindings later copies the
 * values into the two username TextViews. mDirtyFlags is the state shared by the setters and the
 * binding pass, and it is guarded by synchronized(this); bit 0x4 means a full refresh. The
 * constructor must run mapBindings first, because every view field comes from the array it
 * returns.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.R;

public class FragmentClubMemberBindingImpl extends FragmentClubMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 and 2 are absent from this map. mapBindings finds those
        // two username views by tag, and the constructor clears those tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.club_card, 3);
        sViewsWithIds.put(R.id.club_no_user, 4);
        sViewsWithIds.put(R.id.club_register_user, 5);
        sViewsWithIds.put(R.id.club_user_shop, 6);
        sViewsWithIds.put(R.id.club_student_card, 7);
        sViewsWithIds.put(R.id.club_student_logout, 8);
        sViewsWithIds.put(R.id.club_user_teacher, 9);
        sViewsWithIds.put(R.id.club_teacher_card, 10);
        sViewsWithIds.put(R.id.club_teacher_logout, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentClubMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 12 covers slots 0 to 11, the highest id slot here being 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentClubMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order rather than slot order, so
        // slot 1 is passed sixth. A slot in the wrong position gives a ClassCastException or a
        // mismatched field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.clubStudentUsername.setTag(null);
        this.clubTeacherUsername.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field starts with every bit set. This call overwrites it with 0x4 and schedules the
        // first pass, so both TextViews are set even if neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than teacher and student returns false and changes nothing. A non-String
        // value throws ClassCastException.
        if (BR.teacher == variableId) {
            setTeacher((java.lang.String) variable);
        }
        else if (BR.student == variableId) {
            setStudent((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeacher(@Nullable java.lang.String Teacher) {
        this.mTeacher = Teacher;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change at once, but the text itself only changes when the
        // scheduled executeBindings runs.
        notifyPropertyChanged(BR.teacher);
        super.requestRebind();
    }
    @Override
    public void setStudent(@Nullable java.lang.String Student) {
        this.mStudent = Student;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.student);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, and the views are updated outside
            // it. A setter that runs during the pass sets a fresh bit and requests another pass,
            // so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teacher = mTeacher;
        java.lang.String student = mStudent;

        // 0x6 is student (0x2) plus full refresh (0x4). After setTeacher alone the flags are 0x1.
        // Then 0x1 & 0x6 is 0, so the student text is left alone, while 0x1 & 0x5 is 1, so the
        // teacher text is set.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clubStudentUsername, student);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clubTeacherUsername, teacher);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent gets a local field count of 0, so there are no observed fields whose changes
        // could be reported.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): teacher
        flag 1 (0x2L): student
        flag 2 (0x4L): null
    flag mapping end*/
}
