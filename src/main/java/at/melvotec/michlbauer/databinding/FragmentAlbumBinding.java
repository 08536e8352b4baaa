/*
 * Binds the fragment_album layout by plain view lookup. inflate builds the view tree, then bind
 * finds the cover image, the info text and the title by id and keeps them together with the
 * LinearLayout root. If any of the three views is absent, bind throws an exception naming the
 * missing id instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvotec.michlbauer.R;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView albumCoverImg;

  @NonNull
  public final TextView albumInfo;

  @NonNull
  public final TextView albumTitle;

  private FragmentAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView albumCoverImg,
      @NonNull TextView albumInfo, @NonNull TextView albumTitle) {
    this.rootView = rootView;
    this.albumCoverImg = albumCoverImg;
    this.albumInfo = albumInfo;
    this.albumTitle = albumTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view is added by hand below; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // id holds the resource of the first required view that is missing
    int id;
    // Lookups run in the order cover, info, title. The first null breaks out of the block, so the
    // later views are never searched.
    missingId: {
      id = R.id.album_cover_img;
      ImageView albumCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (albumCoverImg == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout, so binding a view of any other type fails with
      // ClassCastException.
      return new FragmentAlbumBinding((LinearLayout) rootView, albumCoverImg, albumInfo, albumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
