/*
 * Concrete row binding that writes the customer's e-mail into the row's text view. setCustomer,
 * called directly or through setVariable, stores the customer and sets dirty bit 0x1;
 * invalidateAll sets bit 0x2, and both request a rebind. When bindings run, executeBindings takes
 * and clears the flags under the lock, then sets the text from that snapshot. A change that
 * arrives during the pass therefore raises the flag again for the next one.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;

public class FragmentMyStudentBindingImpl extends FragmentMyStudentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped: both views are found by their binding tags, with the card at slot 0
        // and the text view at slot 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentMyStudentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root; the others follow sViewsWithIds and the binding_N tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentMyStudentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.myStudentCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1. Nothing is lost, because 0x2
                // alone passes the 0x3 test in executeBindings.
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
        // For example, setVariable(BR.customer, c) calls setCustomer(c) and returns true. Any
        // other id returns false and changes nothing, and a value that is not a Customer fails the
        // cast.
        if (BR.customer == variableId) {
            setCustomer((at.melvotec.michlbauer.model.Customer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomer(@Nullable at.melvotec.michlbauer.model.Customer customer) {
        this.mCustomer = customer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners observing BR.customer are told before the rebind is scheduled.
        notifyPropertyChanged(BR.customer);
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
        // Read once into a local so that the null check and getEmail use the same object even if
        // setCustomer runs meanwhile.
        at.melvotec.michlbauer.model.Customer customer = mCustomer;
        java.lang.String customerEmail = null;

        // 0x3 is customer (0x1) plus full invalidation (0x2); a null customer shows no text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (customer != null) {
                customerEmail = customer.getEmail();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, customerEmail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customer
        flag 1 (0x2L): null
    flag mapping end*/
}
