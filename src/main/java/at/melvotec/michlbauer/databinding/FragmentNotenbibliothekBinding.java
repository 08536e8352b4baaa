/*
 * Wraps the fragment_notenbibliothek layout, whose root is a LinearLayout, in a view-binding
 * object that holds a cover image and two text views. inflate always inflates detached, attaches
 * by hand when asked, and hands the inflated root to bind. bind looks up each child by id and
 * stops at the first one missing, throwing with that id's resource name.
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

public final class FragmentNotenbibliothekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notenbiblioCoverImg;

  @NonNull
  public final TextView notenbiblioInfo;

  @NonNull
  public final TextView notenbiblioTitle;

  private FragmentNotenbibliothekBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notenbiblioCoverImg, @NonNull TextView notenbiblioInfo,
      @NonNull TextView notenbiblioTitle) {
    this.rootView = rootView;
    this.notenbiblioCoverImg = notenbiblioCoverImg;
    this.notenbiblioInfo = notenbiblioInfo;
    this.notenbiblioTitle = notenbiblioTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotenbibliothekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotenbibliothekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps root pointing at the inflated view. With
    // true, the inflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_notenbibliothek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotenbibliothekBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, while id still holds the id
    // that failed. For example, a missing info view leaves id at R.id.notenbiblio_info.
    missingId: {
      id = R.id.notenbiblio_cover_img;
      ImageView notenbiblioCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (notenbiblioCoverImg == null) {
        break missingId;
      }

      id = R.id.notenbiblio_info;
      TextView notenbiblioInfo = ViewBindings.findChildViewById(rootView, id);
      if (notenbiblioInfo == null) {
        break missingId;
      }

      id = R.id.notenbiblio_title;
      TextView notenbiblioTitle = ViewBindings.findChildViewById(rootView, id);
      if (notenbiblioTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires the root to be a
      // LinearLayout.
      return new FragmentNotenbibliothekBinding((LinearLayout) rootView, notenbiblioCoverImg,
          notenbiblioInfo, notenbiblioTitle);
    }
    // Turns the numeric id into its full resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
