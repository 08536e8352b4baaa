/*
 * Fills the exo_player_control_view binding and keeps playerSongLabel's text in step with the view
 * model's title LiveData. Three dirty bits track work: the title changed, a new view model was
 * set, or a full refresh was requested. onFieldChange sets the title bit when the observed
 * LiveData changes, and setViewmodel sets the view-model bit. In both cases a rebind follows, and
 * executeBindings snapshots and clears the flags, re-registers the observer on the current title
 * and copies its value into the label.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.R;

public class ExoPlayerControlViewBindingImpl extends ExoPlayerControlViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 0 and 1 have no entries; the root fills index 0 and the song label fills index 1, and
    // both tags are cleared after mapping.
    sViewsWithIds.put(R.id.player_background, 2);
    sViewsWithIds.put(R.id.player_repeat_one_icon, 3);
    sViewsWithIds.put(R.id.player_repeat_one, 4);
    sViewsWithIds.put(R.id.player_shuffle_icon, 5);
    sViewsWithIds.put(R.id.player_shuffle, 6);
    sViewsWithIds.put(R.id.exo_loading_process, 7);
    sViewsWithIds.put(R.id.exo_progress, 8);
    sViewsWithIds.put(R.id.exo_position, 9);
    sViewsWithIds.put(R.id.exo_duration, 10);
    sViewsWithIds.put(R.id.exo_play, 11);
    sViewsWithIds.put(R.id.exo_pause, 12);
    sViewsWithIds.put(R.id.exo_fast_fwd, 13);
    sViewsWithIds.put(R.id.exo_forward, 14);
    sViewsWithIds.put(R.id.exo_previous, 15);
    sViewsWithIds.put(R.id.exo_rewind, 16);
    sViewsWithIds.put(R.id.guideline_buttons, 17);
    sViewsWithIds.put(R.id.guideline_top, 18);
    sViewsWithIds.put(R.id.guideline_vertical, 19);
  }

  public ExoPlayerControlViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty slots: indices 0 to 19, matching the highest mapped index plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ExoPlayerControlViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, slot 0, is the observed title LiveData. Index order must match the base
    // constructor; for example bindings[8] is the DefaultTimeBar found under exo_progress.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ProgressBar) bindings[7]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[15]
        , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[8]
        , (android.widget.ImageView) bindings[16]
        , (androidx.constraintlayout.widget.Guideline) bindings[17]
        , (androidx.constraintlayout.widget.Guideline) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[19]
        , (android.widget.ImageView) bindings[2]
        , (androidx.appcompat.widget.SwitchCompat) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (androidx.appcompat.widget.SwitchCompat) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[1]
        );
    this.exoControlLayout.setTag(null);
    this.playerSongLabel.setTag(null);
    setRootTag(root);
    // Forces the first pass so the label shows the title as soon as a view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4L is the refresh flag not tied to any source; executeBindings tests the mask 0x7L, so
        // this bit alone still runs the full read-and-set.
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
    // Only the viewmodel id is handled; any other id returns false and changes nothing.
    boolean variableSet = true;
    if (BR.viewmodel == variableId) {
      setViewmodel((at.melvotec.michlbauer.ui.archives.ExoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewmodel(@Nullable at.melvotec.michlbauer.ui.archives.ExoViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
        // Mark the view model dirty before notifying its listeners and scheduling a rebind.
        // This way the next pass reads the new title LiveData.
        mDirtyFlags |= 0x2L;
    }
    // Tells observers of this binding's viewmodel property that the reference changed.
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the one filled by updateLiveDataRegistration(0, ...) in executeBindings, so only
      // the title LiveData arrives here.
      case 0 :
        return onChangeViewmodelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelTitle(androidx.lifecycle.LiveData<java.lang.String> ViewmodelTitle, int fieldId) {
    // Returning true means the change set a dirty bit and a rebind is wanted; any other fieldId is
    // ignored.
    switch (fieldId) {
      // 0 means any property changed
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    java.lang.String viewmodelTitleGetValue = null;
    // Read before the lock: a setViewmodel racing this pass sets its own bit, which triggers
    // another pass.
    at.melvotec.michlbauer.ui.archives.ExoViewModel viewmodel = mViewmodel;
    androidx.lifecycle.LiveData<java.lang.String> viewmodelTitle = null;

    synchronized(this) {
        // Snapshot and clear under the lock, so changes that arrive during the pass set fresh bits
        // instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // 0x7L covers all three flags, so a title change (0x1), a new view model (0x2) or a refresh
    // (0x4) each rereads the title.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.title
                    viewmodelTitle = viewmodel.getTitle();
                }
                // Runs even when viewmodelTitle is null, so a null view model drops the observer
                // on the previous title LiveData.
                updateLiveDataRegistration(0, viewmodelTitle);


                // With a null view model, viewmodelTitle stays null, getValue is skipped, and the
                // label receives null text.
                if (viewmodelTitle != null) {
                    // read viewmodel.title.getValue()
                    viewmodelTitleGetValue = viewmodelTitle.getValue();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // The library adapter leaves the TextView alone when the new text equals what it already
        // shows.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerSongLabel, viewmodelTitleGetValue);
    }
  }
  /**
   * Starts with every bit set, so the binding reports pending work from the start.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel.title
      flag 1 (0x2L): viewmodel
      flag 2 (0x4L): null
    flag mapping end*/
}
