/*
 * Declares the binding type for the fragment_downloads layout, which exposes one view,
 * placeholder, and no data variables. Callers get an instance through the static inflate and bind
 * overloads. The overloads without a component pass DataBindingUtil's default component to their
 * deprecated twins, which ask the library for a binding of R.layout.fragment_downloads and cast it
 * to this type.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;

public abstract class FragmentDownloadsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView placeholder;

    protected FragmentDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView placeholder
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once here and final, so the field keeps the same view for the life of the
        // binding.
        this.placeholder = placeholder;
    }
    @NonNull
    public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout is attached to root only when attachToRoot is true, and root may be null.
        return (FragmentDownloadsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_downloads, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller must place the returned root
        // view.
        return (FragmentDownloadsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_downloads, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentDownloadsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDownloadsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (FragmentDownloadsBinding)bind(bindingComponent, view, R.layout.fragment_downloads);
    }
}
