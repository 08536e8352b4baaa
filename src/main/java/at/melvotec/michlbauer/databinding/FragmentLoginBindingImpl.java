/*
 * Concrete FragmentLoginBinding: it finds seven views by id, passes them to the parent in its
 * parameter order and schedules a first rebind. setVariable routes BR.login_type and BR.vm to
 * their setters, which only store the values. The dirty-flag word has a bit per variable plus one
 * for a full rebind, but the setters mark no bit.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.BR;
import at.melvotec.michlbauer.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 follow this table's order; the array size 8 below adds the root's slot 0.
        sViewsWithIds.put(R.id.login_email_et, 1);
        sViewsWithIds.put(R.id.login_password_et, 2);
        sViewsWithIds.put(R.id.login_btn, 3);
        sViewsWithIds.put(R.id.login_progress, 4);
        sViewsWithIds.put(R.id.login_or, 5);
        sViewsWithIds.put(R.id.login_signup, 6);
        sViewsWithIds.put(R.id.login_teacher, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root; the others follow sViewsWithIds and the binding_N tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: login_btn from slot 3 comes first, the email
        // field from slot 1 second, and login_or from slot 5 third.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is flag 2, the bit tied to no variable; the login_type (0x1L) and vm (0x2L)
                // bits stay clear.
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
        boolean variableSet = true;
        // Dispatch by id: login_type first, then vm; any other id returns false and changes
        // nothing. A value of the wrong type throws ClassCastException, while null passes both
        // casts.
        if (BR.login_type == variableId) {
            setLoginType((java.lang.String) variable);
        }
        else if (BR.vm == variableId) {
            setVm((at.melvotec.michlbauer.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginType(@Nullable java.lang.String loginType) {
        // Stored only: no expression of the layout reads it.
        this.mLoginType = loginType;
    }

    @Override
    public void setVm(@Nullable at.melvotec.michlbauer.MainViewModel vm) {
        // Stored only: no expression of the layout reads it.
        this.mVm = vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, executing the bindings only clears every flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): login_type
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
