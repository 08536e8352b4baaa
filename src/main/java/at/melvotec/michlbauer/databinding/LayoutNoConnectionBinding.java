/*
 * Wraps an inflated layout_no_connection tree and its retry button in a plain view binding,
 * without the data binding runtime. inflate creates the views and hands the root to bind. bind
 * looks up the button and throws if it is absent.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvotec.michlbauer.R;

/**
 * View binding for layout_no_connection, the notice shown instead of a screen that needs the
 * internet. The root must be a LinearLayout.
 */
public final class LayoutNoConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Searched for by id below the root; bind fails before construction if it is missing.
   */
  @NonNull
  public final Button retryBtn;

  private LayoutNoConnectionBinding(@NonNull LinearLayout rootView, @NonNull Button retryBtn) {
    this.rootView = rootView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and then adds the view itself, so the returned root is
   * always the inflated view. attachToParent set to true therefore needs a non-null parent.
   */
  @NonNull
  public static LayoutNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoConnectionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view jump to the shared error path with its id still in
    // hand.
    missingId: {
      id = R.id.retry_btn;
      Button retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new LayoutNoConnectionBinding((LinearLayout) rootView, retryBtn);
    }
    // Turns the id into its resource name, of the form package:id/retry_btn, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
