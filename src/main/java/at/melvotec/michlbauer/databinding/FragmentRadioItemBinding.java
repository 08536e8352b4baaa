/*
 * Gives direct, non-null references to the views of a list item layout whose root is a
 * LinearLayout. Both inflate overloads create the view without attaching it, add it to the parent
 * afterwards when asked, and then hand it to bind. bind is the one place where the child views are
 * looked up and checked.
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

public final class FragmentRadioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView radioDate;

  @NonNull
  public final LinearLayout radioItemLayout;

  @NonNull
  public final TextView radioSubtitle;

  @NonNull
  public final TextView radioTitle;

  private FragmentRadioItemBinding(@NonNull LinearLayout rootView, @NonNull TextView radioDate,
      @NonNull LinearLayout radioItemLayout, @NonNull TextView radioSubtitle,
      @NonNull TextView radioTitle) {
    this.rootView = rootView;
    this.radioDate = radioDate;
    this.radioItemLayout = radioItemLayout;
    this.radioSubtitle = radioSubtitle;
    this.radioTitle = radioTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item root rather than the parent, which bind
    // needs. The parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // naming the first view not found: a layout without radio_subtitle fails with that resource
    // name even though radio_date was found.
    missingId: {
      id = R.id.radio_date;
      TextView radioDate = ViewBindings.findChildViewById(rootView, id);
      if (radioDate == null) {
        break missingId;
      }

      // The item layout is the root itself, so no lookup is done here, and the cast requires the
      // root to be a LinearLayout.
      LinearLayout radioItemLayout = (LinearLayout) rootView;

      id = R.id.radio_subtitle;
      TextView radioSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (radioSubtitle == null) {
        break missingId;
      }

      id = R.id.radio_title;
      TextView radioTitle = ViewBindings.findChildViewById(rootView, id);
      if (radioTitle == null) {
        break missingId;
      }

      return new FragmentRadioItemBinding((LinearLayout) rootView, radioDate, radioItemLayout,
          radioSubtitle, radioTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
