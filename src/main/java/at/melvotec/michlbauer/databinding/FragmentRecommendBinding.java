/*
 * Wraps the recommend layout, whose root is a ConstraintLayout holding two image views and two
 * text views kept as final, non-null fields. The inflate overloads build the view tree detached,
 * attach it to the parent when asked, and pass it to bind. bind resolves the four children by id
 * in a fixed order and builds the binding only when all four are present.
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

public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recommendBackgroundLogo;

  @NonNull
  public final ImageView recommendBtn;

  @NonNull
  public final TextView recommendHeader;

  @NonNull
  public final TextView recommendText;

  private FragmentRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recommendBackgroundLogo, @NonNull ImageView recommendBtn,
      @NonNull TextView recommendHeader, @NonNull TextView recommendText) {
    this.rootView = rootView;
    this.recommendBackgroundLogo = recommendBackgroundLogo;
    this.recommendBtn = recommendBtn;
    this.recommendHeader = recommendHeader;
    this.recommendText = recommendText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given,
    // because attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order background logo, button, header, text. The first null breaks
    // out with id still set to that view, so the message names one missing view even when several
    // are absent.
    missingId: {
      id = R.id.recommend_background_logo;
      ImageView recommendBackgroundLogo = ViewBindings.findChildViewById(rootView, id);
      if (recommendBackgroundLogo == null) {
        break missingId;
      }

      id = R.id.recommend_btn;
      ImageView recommendBtn = ViewBindings.findChildViewById(rootView, id);
      if (recommendBtn == null) {
        break missingId;
      }

      id = R.id.recommend_header;
      TextView recommendHeader = ViewBindings.findChildViewById(rootView, id);
      if (recommendHeader == null) {
        break missingId;
      }

      id = R.id.recommend_text;
      TextView recommendText = ViewBindings.findChildViewById(rootView, id);
      if (recommendText == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is the layout's root ConstraintLayout; any other
      // root type fails here with a ClassCastException.
      return new FragmentRecommendBinding((ConstraintLayout) rootView, recommendBackgroundLogo,
          recommendBtn, recommendHeader, recommendText);
    }
    // Turns the numeric id into its resource name, so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
