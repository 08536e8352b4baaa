/*
 * Concrete binding for exo_fragment: the constructor collects the layout's views into an array by
 * id, hands them to ExoFragmentBinding in parameter order and schedules a first rebind. A
 * dirty-flag word records what still needs binding, and invalidateAll, hasPendingBindings and
 * executeBindings read or write it under the instance lock. Since no expression reads the view
 * model, executeBindings only clears the flags.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.R;

public class ExoFragmentBindingImpl extends ExoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the
        // 19 ids fill slots 1 to 19 and mapBindings gets a size of 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exo_list_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.player_frequenz_layout, 4);
        sViewsWithIds.put(R.id.player_frequenz, 5);
        sViewsWithIds.put(R.id.exo_view, 6);
        sViewsWithIds.put(R.id.player_open_settings, 7);
        sViewsWithIds.put(R.id.settings_layout, 8);
        sViewsWithIds.put(R.id.loop_a_b, 9);
        sViewsWithIds.put(R.id.player_loop_a_time, 10);
        sViewsWithIds.put(R.id.player_loop_b_time, 11);
        sViewsWithIds.put(R.id.tempo_line, 12);
        sViewsWithIds.put(R.id.tempo_turtle, 13);
        sViewsWithIds.put(R.id.tempo_rabbit, 14);
        sViewsWithIds.put(R.id.tempo_0_5, 15);
        sViewsWithIds.put(R.id.tempo_0_8, 16);
        sViewsWithIds.put(R.id.tempo_1, 17);
        sViewsWithIds.put(R.id.tempo_1_2, 18);
        sViewsWithIds.put(R.id.player_close_settings, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ExoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root; the others follow sViewsWithIds and the binding_N tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ExoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its field's type in the parent's parameter order, not slot order. For
        // example, bindings[9], filled by R.id.loop_a_b, becomes loopAB; a view of another type at
        // that id would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with a single bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, the bit tied to no variable; the viewmodel bit 0x1L stays clear.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is accepted; the cast lets null through but throws for an object of
        // another type. Any other id leaves the binding unchanged and returns false.
        if (BR.viewmodel == variableId) {
            setViewmodel((at.melvotec.michlbauer.ui.archives.ExoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable at.melvotec.michlbauer.ui.archives.ExoViewModel viewmodel) {
        // Stored only: no expression of the layout reads it.
        this.mViewmodel = viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from variables, so running the bindings only marks them done.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): null
    flag mapping end*/
}
