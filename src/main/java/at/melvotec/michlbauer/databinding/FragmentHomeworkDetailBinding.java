/*
 * Declares the binding type for the fragment_homework_detail layout. It has public final fields
 * for the player view, the homework text views, the loop and settings controls and the tempo
 * icons, plus six bindable variables with getters and abstract setters. The static inflate and
 * bind overloads without a component forward DataBindingUtil's default component to deprecated
 * twins, which ask the library for a binding of R.layout.fragment_homework_detail and cast it. In
 * FragmentHomeworkDetailBindingImpl, only the title, comment and datetime setters mark dirty bits
 * and schedule a rebind. The other three setters only store their value for the getters.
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
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

public abstract class FragmentHomeworkDetailBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Each view field is final and is assigned once in the constructor, so the same view objects
     * stay in place for the life of the binding.
     */
    @NonNull
    public final com.google.android.exoplayer2.ui.PlayerView exoView;
    @NonNull
    public final android.widget.ImageView loopAB;
    @NonNull
    public final android.widget.TextView myHomeworkDate;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout myHomeworkLayout;
    @NonNull
    public final android.widget.TextView myHomeworkText;
    @NonNull
    public final android.widget.TextView myHomeworkTitle;
    @NonNull
    public final android.widget.ImageView playerCloseSettings;
    @NonNull
    public final android.widget.ImageView playerFrequenz;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline playerFrequenzGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout playerFrequenzLayout;
    @NonNull
    public final android.widget.TextView playerLoopATime;
    @NonNull
    public final android.widget.TextView playerLoopBTime;
    @NonNull
    public final android.widget.ImageView playerOpenSettings;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingsLayout;
    @NonNull
    public final android.widget.ImageView tempo05;
    @NonNull
    public final android.widget.ImageView tempo08;
    @NonNull
    public final android.widget.ImageView tempo1;
    @NonNull
    public final android.widget.ImageView tempo12;
    @NonNull
    public final android.widget.ImageView tempoLine;
    @NonNull
    public final android.widget.ImageView tempoRabbit;
    @NonNull
    public final android.widget.ImageView tempoTurtle;
    /**
     * The implementing class copies this into myHomeworkText whenever setComment changes it.
     */
    @Bindable
    protected String mComment;
    /**
     * This is not shown raw. The implementing class passes it through DateHelper.getDisplayDate
     * before setting myHomeworkDate.
     */
    @Bindable
    protected String mDatetime;
    /**
     * executeBindings in FragmentHomeworkDetailBindingImpl does not read this, so its value is
     * reached through getS3.
     */
    @Bindable
    protected String mS3;
    /**
     * Like mS3, this is only stored for getTeacherOrStudent, and setting it schedules no rebind.
     */
    @Bindable
    protected String mTeacherOrStudent;
    /**
     * The implementing class copies this into myHomeworkTitle whenever setTitle changes it.
     */
    @Bindable
    protected String mTitle;
    /**
     * Kept for getViewmodel only. Its setter in the implementing class neither notifies listeners
     * nor rebinds.
     */
    @Bindable
    protected ExoViewModel mViewmodel;

    protected FragmentHomeworkDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.exoplayer2.ui.PlayerView exoView
        , android.widget.ImageView loopAB
        , android.widget.TextView myHomeworkDate
        , androidx.constraintlayout.widget.ConstraintLayout myHomeworkLayout
        , android.widget.TextView myHomeworkText
        , android.widget.TextView myHomeworkTitle
        , android.widget.ImageView playerCloseSettings
        , android.widget.ImageView playerFrequenz
        , androidx.constraintlayout.widget.Guideline playerFrequenzGuideline
        , androidx.constraintlayout.widget.ConstraintLayout playerFrequenzLayout
        , android.widget.TextView playerLoopATime
        , android.widget.TextView playerLoopBTime
        , android.widget.ImageView playerOpenSettings
        , androidx.constraintlayout.widget.ConstraintLayout settingsLayout
        , android.widget.ImageView tempo05
        , android.widget.ImageView tempo08
        , android.widget.ImageView tempo1
        , android.widget.ImageView tempo12
        , android.widget.ImageView tempoLine
        , android.widget.ImageView tempoRabbit
        , android.widget.ImageView tempoTurtle
    ) {
        // The superclass receives the component, root and local field count before any view field
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.exoView = exoView;
        this.loopAB = loopAB;
        this.myHomeworkDate = myHomeworkDate;
        this.myHomeworkLayout = myHomeworkLayout;
        this.myHomeworkText = myHomeworkText;
        this.myHomeworkTitle = myHomeworkTitle;
        this.playerCloseSettings = playerCloseSettings;
        this.playerFrequenz = playerFrequenz;
        this.playerFrequenzGuideline = playerFrequenzGuideline;
        this.playerFrequenzLayout = playerFrequenzLayout;
        this.playerLoopATime = playerLoopATime;
        this.playerLoopBTime = playerLoopBTime;
        this.playerOpenSettings = playerOpenSettings;
        this.settingsLayout = settingsLayout;
        this.tempo05 = tempo05;
        this.tempo08 = tempo08;
        this.tempo1 = tempo1;
        this.tempo12 = tempo12;
        this.tempoLine = tempoLine;
        this.tempoRabbit = tempoRabbit;
        this.tempoTurtle = tempoTurtle;
    }
    /**
     * Abstract so the implementing class decides which changes trigger a view update; see the flag
     * masks in its executeBindings.
     */
    public abstract void setViewmodel(@Nullable ExoViewModel Viewmodel);
    @Nullable
    public ExoViewModel getViewmodel() {
        return mViewmodel;
    }
    public abstract void setTitle(@Nullable String Title);
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public abstract void setComment(@Nullable String Comment);
    @Nullable
    public String getComment() {
        return mComment;
    }
    public abstract void setDatetime(@Nullable String Datetime);
    @Nullable
    public String getDatetime() {
        return mDatetime;
    }
    public abstract void setS3(@Nullable String S3);
    @Nullable
    public String getS3() {
        return mS3;
    }
    public abstract void setTeacherOrStudent(@Nullable String TeacherOrStudent);
    @Nullable
    public String getTeacherOrStudent() {
        return mTeacherOrStudent;
    }
    @NonNull
    public static FragmentHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout is attached to root only when attachToRoot is true. The cast throws
        // ClassCastException if the library returns another binding type for this layout.
        return (FragmentHomeworkDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_homework_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeworkDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attachment, so the caller must insert the returned root view.
        return (FragmentHomeworkDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_homework_detail, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentHomeworkDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeworkDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from this layout.
        return (FragmentHomeworkDetailBinding)bind(bindingComponent, view, R.layout.fragment_homework_detail);
    }
}
