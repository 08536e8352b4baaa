/*
 * Fills the exo_player_advanced binding by finding its sixteen views, the root plus fifteen by id,
 * and passing them to the base constructor. Pending work is a dirty-flag word guarded by this
 * object's lock. No expression in this layout reads the view model, so setViewmodel only stores
 * the reference and executeBindings just clears the flags. invalidateAll sets a bit and schedules
 * a rebind, and hasPendingBindings reports true until executeBindings clears it.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.R;

public class ExoPlayerAdvancedBindingImpl extends ExoPlayerAdvancedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, which has
    // no entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.player_frequenz_layout, 1);
    sViewsWithIds.put(R.id.player_frequenz, 2);
    sViewsWithIds.put(R.id.exo_player_view, 3);
    sViewsWithIds.put(R.id.settings_layout, 4);
    sViewsWithIds.put(R.id.loop_a_b, 5);
    sViewsWithIds.put(R.id.player_loop_a_time, 6);
    sViewsWithIds.put(R.id.player_loop_b_time, 7);
    sViewsWithIds.put(R.id.tempo_line, 8);
    sViewsWithIds.put(R.id.tempo_turtle, 9);
    sViewsWithIds.put(R.id.tempo_rabbit, 10);
    sViewsWithIds.put(R.id.tempo_0_5, 11);
    sViewsWithIds.put(R.id.tempo_0_8, 12);
    sViewsWithIds.put(R.id.tempo_1, 13);
    sViewsWithIds.put(R.id.tempo_1_2, 14);
    sViewsWithIds.put(R.id.player_close_settings, 15);
  }

  public ExoPlayerAdvancedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills 16 slots: the root at index 0 and indices 1 to 15 from
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ExoPlayerAdvancedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because no observable value is registered. Each index must match
    // the base constructor's parameter order; for example bindings[3] is the PlayerView found
    // under exo_player_view.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[9]
        );
    // The root's tag is cleared first, then setRootTag stores this binding on the root so bind can
    // find it again.
    this.exoAdvancedLayout.setTag(null);
    setRootTag(root);
    // Schedules the first pass right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR: 0x2L becomes the only pending flag.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit means a pass is still due.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewmodel id is accepted; any other id returns false and leaves the binding
    // unchanged.
    if (BR.viewmodel == variableId) {
      setViewmodel((at.melvotec.michlbauer.ui.archives.ExoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewmodel(@Nullable at.melvotec.michlbauer.ui.archives.ExoViewModel Viewmodel) {
    // Stores the reference only; no flag is set and no rebind is scheduled.
    this.mViewmodel = Viewmodel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so no outside change marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass, because no view here takes a value from the view
        // model.
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
   * invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
