/*
 * Fills the homework list item: setTitle and setDate store the value, set a dirty bit and request
 * a rebind, and executeBindings later copies the pending values into the two text views. The
 * setters and executeBindings share mDirtyFlags and guard it with the instance lock.
 * executeBindings snapshots the flags and clears them before touching any view. The exercise
 * variable is accepted but reaches no view.
 */
package at.melvotec.michlbauer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.database.models.ExerciseDO;

public class MyHomeworkListItemBindingImpl extends MyHomeworkListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  /**
   * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
   * the full-rebind bit 0x8.
   */
  private long mDirtyFlags = -1L;

  public MyHomeworkListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a three-slot array with the card in slot 0, the date in slot 1 and the
    // title in slot 2. Because sViewsWithIds is null, views are found from their binding tags
    // rather than by resource id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MyHomeworkListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // The tags used during mapping are cleared before the root is tagged with this binding, and
    // invalidateAll then queues the first full bind.
    this.myHomeworkCard.setTag(null);
    this.myHomeworkDate.setTag(null);
    this.myHomeworkTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, since 0x8 already passes both masks in executeBindings.
        mDirtyFlags = 0x8L;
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
    // An unknown id returns false and changes nothing.
    if (BR.exercise == variableId) {
      setExercise((at.melvotec.michlbauer.database.models.ExerciseDO) variable);
    }
    else if (BR.date == variableId) {
      setDate((java.lang.String) variable);
    }
    else if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setExercise(@Nullable ExerciseDO Exercise) {
    // Only stores the value: no dirty bit, notification or rebind follows, and executeBindings
    // does not read it.
    this.mExercise = Exercise;
  }

  @Override
  public void setDate(@Nullable String Date) {
    this.mDate = Date;
    synchronized(this) {
        // Several setter calls before the rebind runs merge into one pass, because the bits are
        // ORed here and cleared once in executeBindings.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.date);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // sets its bit again for the next pass instead of losing it.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String date = mDate;
    java.lang.String dateToDisplayDate = null;
    java.lang.String title = mTitle;

    // 0x2 marks a changed date, 0x4 a changed title, 0x8 a full rebind
    if ((dirtyFlags & 0xaL) != 0) {
        // The shown date is whatever DateHelper.getDisplayDate returns for the stored date,
        // computed only when a date change or a full rebind is pending.
        dateToDisplayDate = at.melvotec.michlbauer.helper.DateHelper.getDisplayDate(date);
    }
    if ((dirtyFlags & 0xaL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myHomeworkDate, dateToDisplayDate);
    }
    // Example: setTitle after a finished bind leaves the flags at 0x4. Since 0x4 & 0xa is 0, the
    // date view keeps its text, while 0x4 & 0xc is nonzero, so the title is written. After
    // invalidateAll, 0x8 passes both masks.
    if ((dirtyFlags & 0xcL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.myHomeworkTitle, title);
    }
  }
}
