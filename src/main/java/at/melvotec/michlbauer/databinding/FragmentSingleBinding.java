/*
 * Holds typed references to the two text views of the fragment_single layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind looks each view up by id and throws
 * NullPointerException naming the first one absent, so an instance exists only when both were
 * found.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvotec.michlbauer.R;

public final class FragmentSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumInfo;

  @NonNull
  public final TextView albumTitle;

  private FragmentSingleBinding(@NonNull LinearLayout rootView, @NonNull TextView albumInfo,
      @NonNull TextView albumTitle) {
    this.rootView = rootView;
    this.albumInfo = albumInfo;
    this.albumTitle = albumTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root and not the parent; the
    // parent only supplies layout params. Passing true for attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.album_info;
      TextView albumInfo = ViewBindings.findChildViewById(rootView, id);
      if (albumInfo == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another view class throws ClassCastException
      // here.
      return new FragmentSingleBinding((LinearLayout) rootView, albumInfo, albumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
