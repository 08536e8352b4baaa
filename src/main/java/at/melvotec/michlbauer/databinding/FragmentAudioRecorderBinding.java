/*
 * Declares the binding for the fragment_audio_recorder layout: it holds typed references to the
 * layout's views and one bindable view model, vm. A concrete subclass passes the views to the
 * protected constructor in a fixed order and implements the abstract setVm. inflate builds the
 * tree from the layout resource and bind wraps an existing one. The overloads without a component
 * forward DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.ui.AudioRecorderViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentAudioRecorderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final TextView inputLabelTv;

  @NonNull
  public final LinearLayout inputLl;

  @NonNull
  public final TextView recorderCounterTv;

  @NonNull
  public final ImageView recorderHeaderIv;

  @NonNull
  public final ImageButton recorderListenBtn;

  @NonNull
  public final ImageView recorderToggleBtn;

  /**
   * These two fields are plain View references, so no widget-specific calls are available on them
   * without a cast.
   */
  @NonNull
  public final View recorderToggleBtnLeftSpace;

  @NonNull
  public final View recorderToggleBtnRightSpace;

  @NonNull
  public final ImageButton saveBtn;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView startTimeTv;

  /**
   * Bindable field read by getVm and written by the subclass in setVm; it may be null.
   */
  @Bindable
  protected AudioRecorderViewModel mVm;

  /**
   * Argument order must match the field order here. Several parameters share the types TextView,
   * ImageView, ImageButton or View, so swapping two of them compiles and silently binds the wrong
   * view.
   */
  protected FragmentAudioRecorderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentCl, TextView endTimeTv, EditText inputEt,
      TextView inputLabelTv, LinearLayout inputLl, TextView recorderCounterTv,
      ImageView recorderHeaderIv, ImageButton recorderListenBtn, ImageView recorderToggleBtn,
      View recorderToggleBtnLeftSpace, View recorderToggleBtnRightSpace, ImageButton saveBtn,
      SeekBar seekbar, TextView startTimeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentCl = contentCl;
    this.endTimeTv = endTimeTv;
    this.inputEt = inputEt;
    this.inputLabelTv = inputLabelTv;
    this.inputLl = inputLl;
    this.recorderCounterTv = recorderCounterTv;
    this.recorderHeaderIv = recorderHeaderIv;
    this.recorderListenBtn = recorderListenBtn;
    this.recorderToggleBtn = recorderToggleBtn;
    this.recorderToggleBtnLeftSpace = recorderToggleBtnLeftSpace;
    this.recorderToggleBtnRightSpace = recorderToggleBtnRightSpace;
    this.saveBtn = saveBtn;
    this.seekbar = seekbar;
    this.startTimeTv = startTimeTv;
  }

  /**
   * Left abstract so the concrete binding decides what storing a new model triggers; null is
   * accepted.
   */
  public abstract void setVm(@Nullable AudioRecorderViewModel vm);

  @Nullable
  public AudioRecorderViewModel getVm() {
    // Returns whatever setVm last stored, or null before the first call.
    return mVm;
  }

  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_audio_recorder under root and returns its binding,
    // attaching it only if attachToRoot is true.
    return ViewDataBinding.<FragmentAudioRecorderBinding>inflateInternal(inflater, at.melvotec.michlbauer.R.layout.fragment_audio_recorder, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioRecorderBinding>inflateInternal(inflater, at.melvotec.michlbauer.R.layout.fragment_audio_recorder, null, false, component);
  }

  public static FragmentAudioRecorderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioRecorderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call receives the fragment_audio_recorder layout id, and its result is cast to
    // this type.
    return (FragmentAudioRecorderBinding)bind(component, view, at.melvotec.michlbauer.R.layout.fragment_audio_recorder);
  }
}
