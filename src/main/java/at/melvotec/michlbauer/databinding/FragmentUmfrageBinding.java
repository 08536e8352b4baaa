/*
 * Finds the views of fragment_umfrage without data binding and holds them as final fields, with
 * the included no-connection part wrapped in its own binding. Both inflate overloads inflate
 * without attaching, optionally add the root to the parent themselves, and then call bind. bind
 * looks up each view below the root, stops at the first missing one with a NullPointerException
 * naming it, and otherwise builds the binding. Nothing is observed or rebound, so the fields stay
 * fixed references for the life of the instance.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvotec.michlbauer.R;

/**
 * View binding for fragment_umfrage: the survey, the thank-you text and the included
 * no-connection notice, whose own binding is noConnectionLayout. The root must be a FrameLayout.
 */
public final class FragmentUmfrageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView feedbackTv;

  /**
   * Wraps the included layout's root, found by the include's id, instead of exposing that root as
   * a plain view.
   */
  @NonNull
  public final LayoutNoConnectionBinding noConnectionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final RadioButton radioBtn1;

  @NonNull
  public final RadioButton radioBtn2;

  @NonNull
  public final RadioButton radioBtn3;

  @NonNull
  public final RadioButton radioBtn4;

  @NonNull
  public final RadioButton radioBtn5;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final ConstraintLayout surveyLayout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentUmfrageBinding(@NonNull FrameLayout rootView, @NonNull TextView feedbackTv,
      @NonNull LayoutNoConnectionBinding noConnectionLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView questionTv, @NonNull RadioButton radioBtn1, @NonNull RadioButton radioBtn2,
      @NonNull RadioButton radioBtn3, @NonNull RadioButton radioBtn4,
      @NonNull RadioButton radioBtn5, @NonNull RadioGroup radioGroup, @NonNull Button sendBtn,
      @NonNull ConstraintLayout surveyLayout) {
    this.rootView = rootView;
    this.feedbackTv = feedbackTv;
    this.noConnectionLayout = noConnectionLayout;
    this.progressBar = progressBar;
    this.questionTv = questionTv;
    this.radioBtn1 = radioBtn1;
    this.radioBtn2 = radioBtn2;
    this.radioBtn3 = radioBtn3;
    this.radioBtn4 = radioBtn4;
    this.radioBtn5 = radioBtn5;
    this.radioGroup = radioGroup;
    this.sendBtn = sendBtn;
    this.surveyLayout = surveyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUmfrageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUmfrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so parent still supplies layout
    // parameters while the add is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_umfrage, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUmfrageBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that the error after the labelled block can name it.
    int id;
    // Lookups run in field order; a miss leaves id naming the first absent view.
    missingId: {
      id = R.id.feedback_tv;
      TextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTv == null) {
        break missingId;
      }

      id = R.id.no_connection_layout;
      View noConnectionLayout = ViewBindings.findChildViewById(rootView, id);
      // A missing include stops here, before LayoutNoConnectionBinding.bind would receive null.
      if (noConnectionLayout == null) {
        break missingId;
      }
      LayoutNoConnectionBinding binding_noConnectionLayout = LayoutNoConnectionBinding.bind(noConnectionLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.radio_btn_1;
      RadioButton radioBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn1 == null) {
        break missingId;
      }

      id = R.id.radio_btn_2;
      RadioButton radioBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn2 == null) {
        break missingId;
      }

      id = R.id.radio_btn_3;
      RadioButton radioBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn3 == null) {
        break missingId;
      }

      id = R.id.radio_btn_4;
      RadioButton radioBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn4 == null) {
        break missingId;
      }

      id = R.id.radio_btn_5;
      RadioButton radioBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn5 == null) {
        break missingId;
      }

      // The radio buttons are checked before their group, so if both a button and the group are
      // absent the error names the button.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.survey_layout;
      ConstraintLayout surveyLayout = ViewBindings.findChildViewById(rootView, id);
      if (surveyLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the FrameLayout cast happens here, after
      // every lookup.
      return new FragmentUmfrageBinding((FrameLayout) rootView, feedbackTv,
          binding_noConnectionLayout, progressBar, questionTv, radioBtn1, radioBtn2, radioBtn3,
          radioBtn4, radioBtn5, radioGroup, sendBtn, surveyLayout);
    }
    // Example: if send_btn is missing, id still holds R.id.send_btn, and the message ends with its
    // qualified name from getResourceName, in the form package:id/send_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
