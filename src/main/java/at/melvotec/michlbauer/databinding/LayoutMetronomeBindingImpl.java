/*
 * Concrete binding for layout_metronome. It resolves the views by binding slot, passes them to the
 * abstract parent, and keeps a dirty bitmask that invalidateAll sets and executeBindings clears.
 * No view property depends on the model, so executeBindings writes nothing, and setVm neither sets
 * the mask nor requests a rebind. As a result, hasPendingBindings is true only between an
 * invalidateAll and the next binding pass.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.R;

public class LayoutMetronomeBindingImpl extends LayoutMetronomeBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns: slots 1 to 12 here,
        // with the root in slot 0. For example, metronome_bpm_input lands in slot 6, which the
        // constructor casts to EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.metronome_star_0, 1);
        sViewsWithIds.put(R.id.metronome_star_1, 2);
        sViewsWithIds.put(R.id.metronome_star_2, 3);
        sViewsWithIds.put(R.id.metronome_star_3, 4);
        sViewsWithIds.put(R.id.metronome_minus_btn, 5);
        sViewsWithIds.put(R.id.metronome_bpm_input, 6);
        sViewsWithIds.put(R.id.metronome_plus_btn, 7);
        sViewsWithIds.put(R.id.metronome_play_btn, 8);
        sViewsWithIds.put(R.id.metronome_takt_2, 9);
        sViewsWithIds.put(R.id.metronome_takt_3, 10);
        sViewsWithIds.put(R.id.metronome_takt_4, 11);
        sViewsWithIds.put(R.id.metronome_wake_lock, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutMetronomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root; the others follow sViewsWithIds and the binding_N tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments follow the parent constructor's parameter order, not slot order: first slot 6
     * (the bpm input), then slot 5 (the minus button). A view of another type in any slot fails
     * its cast with ClassCastException.
     */
    private LayoutMetronomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to identify the root.
        this.mboundView0.setTag(null);
        // Attaches this binding to root, so a later bind(root) returns it rather than building a
        // second one.
        setRootTag(root);
        // Schedules the first binding pass as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 stands for the whole layout; setting it keeps hasPendingBindings true
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.vm is accepted, and any other id returns false so the caller can tell it was not
     * taken. A non-null object of another class under BR.vm fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((at.melvotec.michlbauer.ui.MetronomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable at.melvotec.michlbauer.ui.MetronomeViewModel vm) {
        // Stored only: no expression of the layout reads it.
        this.mVm = vm;
    }

    /**
     * No observable object is registered (local field count 0), so nothing here triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes no view; the pass only resets the mask so the binding reads as clean.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
