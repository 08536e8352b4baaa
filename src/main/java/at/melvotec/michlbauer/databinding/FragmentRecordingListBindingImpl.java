/*
 * Concrete binding for the recording list layout. A static table gives each of the twenty-two view
 * ids a slot, the base class fills an array of twenty-three views from the root, and the
 * constructor casts the slots to their types and passes them up in field order. The viewmodel is
 * stored by setVariable or setViewmodel without touching any view. Rebinding consists of clearing
 * a dirty-flag word that invalidateAll sets, so hasPendingBindings reports true after
 * invalidateAll until the next executeBindings.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.R;

public class FragmentRecordingListBindingImpl extends FragmentRecordingListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 22 follow the order listed here. Slot 0 is the root container, which has no
        // entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.go_to_recorder, 1);
        sViewsWithIds.put(R.id.exo_list_layout, 2);
        sViewsWithIds.put(R.id.no_recordings, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.player_frequenz_layout, 6);
        sViewsWithIds.put(R.id.player_frequenz, 7);
        sViewsWithIds.put(R.id.player_frequenz_guideline, 8);
        sViewsWithIds.put(R.id.exo_view, 9);
        sViewsWithIds.put(R.id.player_open_settings, 10);
        sViewsWithIds.put(R.id.settings_layout, 11);
        sViewsWithIds.put(R.id.loop_a_b, 12);
        sViewsWithIds.put(R.id.player_loop_a_time, 13);
        sViewsWithIds.put(R.id.player_loop_b_time, 14);
        sViewsWithIds.put(R.id.tempo_line, 15);
        sViewsWithIds.put(R.id.tempo_turtle, 16);
        sViewsWithIds.put(R.id.tempo_rabbit, 17);
        sViewsWithIds.put(R.id.tempo_0_5, 18);
        sViewsWithIds.put(R.id.tempo_0_8, 19);
        sViewsWithIds.put(R.id.tempo_1, 20);
        sViewsWithIds.put(R.id.tempo_1_2, 21);
        sViewsWithIds.put(R.id.player_close_settings, 22);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRecordingListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one slot for the root plus the 22 mapped ids. Adding a view id to the table means
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentRecordingListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's field order, so the slot numbers jump around.
        // For example, exo_view is registered at slot 9, so bindings[9] is cast to PlayerView and
        // becomes exoView, while goToRecorder comes from slot 1. A wrong slot fails at runtime if
        // the types differ, or binds the wrong view if they match.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            );
        // Slot 0 holds the root ConstraintLayout; its tag is cleared once the views have been
        // mapped.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root, so a later lookup from the view finds it.
        setRootTag(root);
        // Leaves a rebind pending from construction onward.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending; requestRebind then asks the base
                // class to schedule executeBindings.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = false;
        // Only the viewmodel variable is accepted. Any other id returns false and leaves the model
        // unchanged.
        if (BR.viewmodel == variableId) {
            variableSet = true;
            setViewmodel((at.melvotec.michlbauer.ui.archives.ExoViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable at.melvotec.michlbauer.ui.archives.ExoViewModel viewmodel) {
        this.mViewmodel = viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered in the constructor, so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the word is the whole rebind. No view reads the viewmodel here, so after
            // this pass hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
