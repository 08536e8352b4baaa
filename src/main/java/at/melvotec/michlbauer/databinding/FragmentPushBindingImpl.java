/*
 * Concrete binding for fragment_push that copies its date, title and text strings into three text
 * views, formatting the date through DateHelper. Each string setter stores its value, ORs one bit
 * into mDirtyFlags under the object lock, notifies listeners and requests a rebind.
 * executeBindings later reads and clears the flags in one locked step. It then updates only the
 * views whose own bit, or the full-rebind bit 0x10, is set. setVariable routes BR ids to the same
 * setters, and the PushDO value is stored but no view reads it.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.helper.DateHelper;

public class FragmentPushBindingImpl extends FragmentPushBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings finds the views through their binding tags. The root takes
        // slot 0 and the three text views take slots 1 to 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPushBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the date view, slot 3 the text view and slot 2 the title view, passed in the
        // parent constructor's order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags removes the binding markers from the views once they have been mapped.
        this.pushDate.setTag(null);
        this.pushText.setTag(null);
        this.pushTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. On its own it satisfies every mask in
                // executeBindings, so the first pass fills all three views.
                mDirtyFlags = 0x10L;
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
        // Each known id is cast to its setter's type, and a value of the wrong type makes the cast
        // throw. An unknown id leaves variableSet false, which tells the caller it was not
        // handled.
        if (BR.push_title == variableId) {
            setPushTitle((String) variable);
        }
        else if (BR.push_text == variableId) {
            setPushText((String) variable);
        }
        else if (BR.push == variableId) {
            setPush((at.melvotec.michlbauer.database.models.PushDO) variable);
        }
        else if (BR.push_date == variableId) {
            setPushDate((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPushTitle(@Nullable String PushTitle) {
        this.mPushTitle = PushTitle;
        synchronized(this) {
            // Bit 0x1 marks the title; a pass with only this bit rewrites just the title view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.push_title);
        super.requestRebind();
    }
    public void setPushText(@Nullable String PushText) {
        this.mPushText = PushText;
        synchronized(this) {
            // Bit 0x2 marks the text; a pass with only this bit rewrites just the text view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.push_text);
        super.requestRebind();
    }
    public void setPush(@Nullable at.melvotec.michlbauer.database.models.PushDO Push) {
        // Only stores the object: it sets no dirty bit, sends no notification and requests no
        // rebind, and executeBindings never reads mPush.
        this.mPush = Push;
    }
    public void setPushDate(@Nullable String PushDate) {
        this.mPushDate = PushDate;
        synchronized(this) {
            // 0x8 marks the date, which the 0x18 mask in executeBindings tests.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.push_date);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under one lock means a setter that runs during the
            // pass sets a fresh bit and causes another pass, so no change is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released, so a value set in the middle of a pass
        // is still covered by the bit its setter just set.
        java.lang.String pushTitle = mPushTitle;
        java.lang.String pushText = mPushText;
        java.lang.String dateHelperGetDisplayDateTimePushDate = null;
        java.lang.String pushDate = mPushDate;

        // 0x18 is the date bit 0x8 plus the full bit 0x10. Example: after setPushDate alone the
        // flags are 0x8, and 0x8 & 0x18 is nonzero, so the date is formatted and shown. Both 0x8 &
        // 0x12 and 0x8 & 0x11 are zero, so the text and title views are left as they are.
        if ((dirtyFlags & 0x18L) != 0) {
            dateHelperGetDisplayDateTimePushDate = DateHelper.getDisplayDateTime(pushDate);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pushDate, dateHelperGetDisplayDateTimePushDate);
        }
        // 0x12 is the text bit 0x2 plus the full bit.
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pushText, pushText);
        }
        // 0x11 is the title bit 0x1 plus the full bit.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pushTitle, pushTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (zero local fields), so no field change ever triggers a rebind.
        return false;
    }
    // dirty bits: 0x1 pushTitle, 0x2 pushText, 0x8 pushDate, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
