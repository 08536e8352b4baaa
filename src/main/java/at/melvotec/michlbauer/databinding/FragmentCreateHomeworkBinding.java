/*
 * Declares the view fields and the bindable filename variable for the fragment_create_homework
 * layout, with static factories that produce a binding for it. Each inflate or bind overload
 * without a component hands DataBindingUtil's default component to its deprecated twin. That twin
 * asks the library for a binding of R.layout.fragment_create_homework and casts the result.
 * FragmentCreateHomeworkBindingImpl in this document implements setFilename and fills the view
 * fields through this constructor.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;

public abstract class FragmentCreateHomeworkBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ImageView buttonSelectStudent;
    @NonNull
    public final android.widget.EditText createComment;
    @NonNull
    public final android.widget.TextView createRecording;
    @NonNull
    public final android.widget.EditText createTitle;
    /**
     * Written by setFilename in FragmentCreateHomeworkBindingImpl, which also schedules the text
     * update. getFilename returns it with no side effects.
     */
    @Bindable
    protected String mFilename;

    protected FragmentCreateHomeworkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView buttonSelectStudent
        , android.widget.EditText createComment
        , android.widget.TextView createRecording
        , android.widget.EditText createTitle
    ) {
        // The local field count is passed through unchanged; the implementing class gives 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSelectStudent = buttonSelectStudent;
        this.createComment = createComment;
        this.createRecording = createRecording;
        this.createTitle = createTitle;
    }
    public abstract void setFilename(@Nullable String Filename);
    @Nullable
    public String getFilename() {
        return mFilename;
    }
    @NonNull
    public static FragmentCreateHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The inflated layout is attached to root only when attachToRoot is true. The cast throws
        // ClassCastException if the binding returned for this layout is not of this type.
        return (FragmentCreateHomeworkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_homework, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCreateHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateHomeworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false the view is created detached, so the caller
        // must add it to a hierarchy.
        return (FragmentCreateHomeworkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_create_homework, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentCreateHomeworkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCreateHomeworkBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout instead of creating a new one.
        return (FragmentCreateHomeworkBinding)bind(bindingComponent, view, R.layout.fragment_create_homework);
    }
}
