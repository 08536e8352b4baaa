/*
 * Binds the recording row layout: a LinearLayout root holding one ImageView, two TextViews and
 * three AppCompatImageButtons. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing view to bind. Both paths end in bind, which resolves all six
 * children and then either returns a fully filled binding or throws. Once built, the fields never
 * change, so whoever holds this binding can keep using the same view references.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvotec.michlbauer.R;

public final class FragmentRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonSelect;

  @NonNull
  public final TextView homeworkInfoTv;

  @NonNull
  public final TextView homeworkTitleTv;

  @NonNull
  public final AppCompatImageButton imageButtonDelete;

  @NonNull
  public final AppCompatImageButton imageButtonEdit;

  @NonNull
  public final AppCompatImageButton imageButtonShare;

  private FragmentRecordingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonSelect, @NonNull TextView homeworkInfoTv,
      @NonNull TextView homeworkTitleTv, @NonNull AppCompatImageButton imageButtonDelete,
      @NonNull AppCompatImageButton imageButtonEdit,
      @NonNull AppCompatImageButton imageButtonShare) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.homeworkInfoTv = homeworkInfoTv;
    this.homeworkTitleTv = homeworkTitleTv;
    this.imageButtonDelete = imageButtonDelete;
    this.imageButtonEdit = imageButtonEdit;
    this.imageButtonShare = imageButtonShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes this return the layout root and not the parent; attaching, when
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordingBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, and id always holds the id of the current lookup. For
    // example, if button_select, homework_info_tv and homework_title_tv are found but
    // imageButton_delete is not, the break carries that id to the error message below.
    missingId: {
      id = R.id.button_select;
      ImageView buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.homework_info_tv;
      TextView homeworkInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (homeworkInfoTv == null) {
        break missingId;
      }

      id = R.id.homework_title_tv;
      TextView homeworkTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (homeworkTitleTv == null) {
        break missingId;
      }

      id = R.id.imageButton_delete;
      AppCompatImageButton imageButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDelete == null) {
        break missingId;
      }

      id = R.id.imageButton_edit;
      AppCompatImageButton imageButtonEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonEdit == null) {
        break missingId;
      }

      id = R.id.imageButton_share;
      AppCompatImageButton imageButtonShare = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonShare == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every view passed here is non-null. The
      // root must be a LinearLayout for the cast.
      return new FragmentRecordingBinding((LinearLayout) rootView, buttonSelect, homeworkInfoTv,
          homeworkTitleTv, imageButtonDelete, imageButtonEdit, imageButtonShare);
    }
    // Converts the numeric id into its resource name, so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
