/*
 * Wraps the fragment_play_along layout, whose root is a FrameLayout and which holds no child
 * views, so bind only checks for null and casts.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import at.melvotec.michlbauer.R;

public final class FragmentPlayAlongBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentPlayAlongBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayAlongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayAlongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps root as the inflated view, which is the view
    // bind must receive.
    View root = inflater.inflate(R.layout.fragment_play_along, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayAlongBinding bind(@NonNull View rootView) {
    // A null view throws a NullPointerException naming the parameter. A root that is not a
    // FrameLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPlayAlongBinding((FrameLayout) rootView);
  }
}
