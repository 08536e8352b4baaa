/*
 * Concrete binding for fragment_audio_recorder that collects fourteen views by id, plus the root,
 * and hands them to the base class. The view model set through setVm is only stored: no dirty bit
 * is raised and no rebind is requested. executeBindings just clears the dirty bits without
 * touching any view. The dirty bits therefore only track whether the first pass, driven by
 * invalidateAll, has run.
 */
package at.melvotec.michlbauer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.melvotec.michlbauer.BR;

public class FragmentAudioRecorderBindingImpl extends FragmentAudioRecorderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 1 to 14 are taken here, and
        // slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.recorder_header_iv, 1);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.recorder_toggle_btn_left_space, 2);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.recorder_toggle_btn, 3);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.recorder_toggle_btn_right_space, 4);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.recorder_counter_tv, 5);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.content_cl, 6);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.seekbar, 7);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.start_time_tv, 8);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.end_time_tv, 9);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.input_ll, 10);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.input_label_tv, 11);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.input_et, 12);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.recorder_listen_btn, 13);
        sViewsWithIds.put(at.melvotec.michlbauer.R.id.save_btn, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public FragmentAudioRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root plus the fourteen ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentAudioRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order, not in slot order. For
        // example, contentCl comes first but sits in slot 6, and endTimeTv comes from slot 9.
        // Changing an id's slot above means changing the matching cast here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.SeekBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // The field initializer left every dirty bit set; invalidateAll replaces that with 0x2 and
        // requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // This stays true from construction until executeBindings has cleared the flags.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((at.melvotec.michlbauer.ui.AudioRecorderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any id other than BR.vm; a value whose type is not
            // AudioRecorderViewModel makes the cast throw.
            return variableSet;
    }

    @Override
    public void setVm(@Nullable at.melvotec.michlbauer.ui.AudioRecorderViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
