/*
 * Binds the fragment_student layout, rooted at a ConstraintLayout, to an object with typed
 * references to three image views and one text view. Both inflate overloads end in bind. bind
 * checks each required id in turn and throws NullPointerException naming the first one absent, so
 * an instance exists only when all four views were found.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvotec.michlbauer.R;

public final class FragmentStudentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final ImageView iconHomeworkList;

  @NonNull
  public final ImageView iconStudent;

  @NonNull
  public final TextView labelHomeworkList;

  private FragmentStudentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerBackground, @NonNull ImageView iconHomeworkList,
      @NonNull ImageView iconStudent, @NonNull TextView labelHomeworkList) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.iconHomeworkList = iconHomeworkList;
    this.iconStudent = iconStudent;
    this.labelHomeworkList = labelHomeworkList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, and the caller must attach
    // the returned tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the new root is returned and the parent only supplies
    // layout params. If attachToParent is true while parent is null, addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_student, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is background, list icon, student icon, label; if header_background is absent,
      // its id is the one reported even when others are missing as well.
      id = R.id.header_background;
      ImageView headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.icon_homework_list;
      ImageView iconHomeworkList = ViewBindings.findChildViewById(rootView, id);
      if (iconHomeworkList == null) {
        break missingId;
      }

      id = R.id.icon_student;
      ImageView iconStudent = ViewBindings.findChildViewById(rootView, id);
      if (iconStudent == null) {
        break missingId;
      }

      id = R.id.label_homework_list;
      TextView labelHomeworkList = ViewBindings.findChildViewById(rootView, id);
      if (labelHomeworkList == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another view class throws ClassCastException here.
      return new FragmentStudentBinding((ConstraintLayout) rootView, headerBackground,
          iconHomeworkList, iconStudent, labelHomeworkList);
    }
    // The message carries the full resource name, for example
    // "at.melvotec.michlbauer:id/icon_student".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
