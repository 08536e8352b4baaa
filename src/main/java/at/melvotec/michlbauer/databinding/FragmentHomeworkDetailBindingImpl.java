/*
 * Writes three of its six variables into text views. title goes to myHomeworkTitle, comment to
 * myHomeworkText, and datetime, formatted by DateHelper.getDisplayDate, to myHomeworkDate. The
 * setters for those three set bits 0x10, 0x2 and 0x8 in mDirtyFlags under the lock, notify
 * listeners and request a rebind. executeBindings then snapshots and clears the flags and updates
 * only the views whose own bit, or the full-refresh bit 0x40, is set. The teacherOrStudent, s3 and
 * viewmodel setters only store their field. The constructor must build the bindings array with
 * mapBindings before any view field is read.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.R;

public class FragmentHomeworkDetailBindingImpl extends FragmentHomeworkDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 4 to 21. Slots 1 to 3, the title, date and text views, are found by
        // tag, and the constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_homework_layout, 4);
        sViewsWithIds.put(R.id.player_frequenz_layout, 5);
        sViewsWithIds.put(R.id.player_frequenz, 6);
        sViewsWithIds.put(R.id.player_frequenz_guideline, 7);
        sViewsWithIds.put(R.id.exo_view, 8);
        sViewsWithIds.put(R.id.player_open_settings, 9);
        sViewsWithIds.put(R.id.settings_layout, 10);
        sViewsWithIds.put(R.id.loop_a_b, 11);
        sViewsWithIds.put(R.id.player_loop_a_time, 12);
        sViewsWithIds.put(R.id.player_loop_b_time, 13);
        sViewsWithIds.put(R.id.tempo_line, 14);
        sViewsWithIds.put(R.id.tempo_turtle, 15);
        sViewsWithIds.put(R.id.tempo_rabbit, 16);
        sViewsWithIds.put(R.id.tempo_0_5, 17);
        sViewsWithIds.put(R.id.tempo_0_8, 18);
        sViewsWithIds.put(R.id.tempo_1, 19);
        sViewsWithIds.put(R.id.tempo_1_2, 20);
        sViewsWithIds.put(R.id.player_close_settings, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHomeworkDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 22 covers slots 0 to 21, with slot 0 being the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentHomeworkDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. Slot 8 comes
        // first as exoView, and slot 1 comes sixth as myHomeworkTitle.
        super(bindingComponent, root, 0
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myHomeworkDate.setTag(null);
        this.myHomeworkText.setTag(null);
        this.myHomeworkTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x40 and schedules the first pass, so all three
        // text views are set even if no setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // Unknown ids return false. A value of the wrong type throws ClassCastException, for
        // example a non-String comment or a non-ExoViewModel viewmodel.
        if (BR.teacherOrStudent == variableId) {
            setTeacherOrStudent((String) variable);
        }
        else if (BR.comment == variableId) {
            setComment((String) variable);
        }
        else if (BR.s3 == variableId) {
            setS3((String) variable);
        }
        else if (BR.datetime == variableId) {
            setDatetime((String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((at.melvotec.michlbauer.ui.archives.ExoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTeacherOrStudent(@Nullable String TeacherOrStudent) {
        // Only stores the value: there is no dirty bit, no notifyPropertyChanged and no rebind, so
        // no view changes. The value is read back through getTeacherOrStudent.
        this.mTeacherOrStudent = TeacherOrStudent;
    }
    @Override
    public void setComment(@Nullable String Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }
    @Override
    public void setS3(@Nullable String S3) {
        // Like setTeacherOrStudent, this only stores the value for getS3.
        this.mS3 = S3;
    }
    @Override
    public void setDatetime(@Nullable String Datetime) {
        this.mDatetime = Datetime;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.datetime);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable at.melvotec.michlbauer.ui.archives.ExoViewModel Viewmodel) {
        // Only stored; executeBindings never reads the view model.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock. A setter running during this
            // pass sets a new bit and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String comment = mComment;
        java.lang.String datetime = mDatetime;
        java.lang.String title = mTitle;
        java.lang.String dateHelperGetDisplayDateDatetime = null;

        // DateHelper is called only when datetime (0x8) or full refresh (0x40) is set. For
        // example, after setTitle alone the flags are 0x10. Then 0x10 & 0x48 and 0x10 & 0x42 are
        // both 0, while 0x10 & 0x50 is 0x10, so only myHomeworkTitle is rewritten and no date
        // formatting happens.
        if ((dirtyFlags & 0x48L) != 0) {
                    // read DateHelper.getDisplayDate(datetime)
                    dateHelperGetDisplayDateDatetime = at.melvotec.michlbauer.helper.DateHelper.getDisplayDate(datetime);
        }
        // Uses the same 0x48 mask as the formatting step, so the date view only ever receives a
        // freshly computed value.
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myHomeworkDate, dateHelperGetDisplayDateDatetime);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myHomeworkText, comment);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myHomeworkTitle, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields to report, because the local field count is 0.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): teacherOrStudent
        flag 1 (0x2L): comment
        flag 2 (0x4L): s3
        flag 3 (0x8L): datetime
        flag 4 (0x10L): title
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
    flag mapping end*/
}
