/*
 * Concrete FragmentAboutBinding over a ScrollView root. It finds 26 views by id (an ImageView logo
 * and TextViews for the headers and the two numbered lists), casts them and passes them to the
 * parent constructor, which keeps them as fields. No variable is declared, so setVariable stores
 * nothing and a rebind only clears the dirty flags.
 */
package at.melvotec.michlbauer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;

public class FragmentAboutBindingImpl extends FragmentAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 26 in this table's order; slot 0 stays for the root, hence the size
        // 27 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_logo, 1);
        sViewsWithIds.put(R.id.about_header, 2);
        sViewsWithIds.put(R.id.about_header_subtext, 3);
        sViewsWithIds.put(R.id.about_list1, 4);
        sViewsWithIds.put(R.id.about_list1_info, 5);
        sViewsWithIds.put(R.id.about_list2, 6);
        sViewsWithIds.put(R.id.about_list2_info, 7);
        sViewsWithIds.put(R.id.about_list3, 8);
        sViewsWithIds.put(R.id.about_list3_info, 9);
        sViewsWithIds.put(R.id.about_list4, 10);
        sViewsWithIds.put(R.id.about_list4_info, 11);
        sViewsWithIds.put(R.id.about_list5, 12);
        sViewsWithIds.put(R.id.about_list5_info, 13);
        sViewsWithIds.put(R.id.about_philosophy_header, 14);
        sViewsWithIds.put(R.id.about_philosophy_header_subtext, 15);
        sViewsWithIds.put(R.id.about_philosophy, 16);
        sViewsWithIds.put(R.id.about_list_philosophy1, 17);
        sViewsWithIds.put(R.id.about_list_philosophy1_info, 18);
        sViewsWithIds.put(R.id.about_list_philosophy2, 19);
        sViewsWithIds.put(R.id.about_list_philosophy2_info, 20);
        sViewsWithIds.put(R.id.about_list_philosophy3, 21);
        sViewsWithIds.put(R.id.about_list_philosophy3_info, 22);
        sViewsWithIds.put(R.id.about_list_philosophy4, 23);
        sViewsWithIds.put(R.id.about_list_philosophy4_info, 24);
        sViewsWithIds.put(R.id.about_list_philosophy5, 25);
        sViewsWithIds.put(R.id.about_list_philosophy5_info, 26);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root; the others follow sViewsWithIds and the binding_N tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from slot order. The list TextViews from slots 2 to
        // 13 and 17 to 26 come first, then the logo from slot 1, then slot 16 before the
        // philosophy header in 14 and its subtext in 15. Swapping two TextView slots would compile
        // and wire the wrong views; only the ImageView cast fails on a mismatch.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // The root is cast to ScrollView; its tag is cleared and setRootTag records this binding
        // on it.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit stands for a pending full rebind and overwrites the all-ones value
                // the field starts with.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields tracked, nothing but a call to invalidateAll can mark the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
