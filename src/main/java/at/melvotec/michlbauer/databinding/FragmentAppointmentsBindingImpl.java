/*
 * Concrete binding for fragment_appointments that keeps its TextView in sync with the apiresponse
 * string. setApiresponse stores the string, raises dirty bit 0x1 and requests a rebind, while
 * invalidateAll raises bit 0x2 instead. executeBindings later takes the bits and clears them under
 * the lock. If either bit was set, it copies the current string into the TextView.
 */
package at.melvotec.michlbauer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.melvotec.michlbauer.BR;

public class FragmentAppointmentsBindingImpl extends FragmentAppointmentsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    private final android.widget.TextView textApiresponse;

    public FragmentAppointmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the view tree: slot 0 is the root FrameLayout
        // and slot 1 is the TextView. No include or id table is needed here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentAppointmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // The tags used to locate the views are cleared once the references are held, and the root
        // then receives this binding through setRootTag.
        this.rootView.setTag(null);
        this.textApiresponse = (android.widget.TextView) bindings[1];
        this.textApiresponse.setTag(null);
        setRootTag(root);
        // The field initializer has set every dirty bit by this point; invalidateAll narrows that
        // to 0x2 and schedules the first bind.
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.apiresponse == variableId) {
            setApiresponse((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setApiresponse(@Nullable String Apiresponse) {
        this.mApiresponse = Apiresponse;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.apiresponse);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String apiresponse = mApiresponse;
        // Mask 0x3 covers both bits. For example, flags 0x1 after setApiresponse and 0x2 after
        // invalidateAll both give a non-zero result and update the text, while flags of 0 skip it.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textApiresponse, apiresponse);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): apiresponse
        flag 1 (0x2L): null
    flag mapping end*/
}
