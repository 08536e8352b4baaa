/*
 * Exposes three views of the fragment_imprint layout as final fields and offers static inflate and
 * bind methods that produce the concrete binding. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;

/**
 * Views of fragment_imprint: the version text and the two logos. No variables are declared.
 */
public abstract class FragmentImprintBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersionNr;

  @NonNull
  public final ImageView medieninhaberLogo;

  @NonNull
  public final ImageView melvotecLogo;

  /**
   * Arguments are assigned by position: appVersionNr, then medieninhaberLogo, then melvotecLogo.
   * The two ImageViews could be swapped without a compile error.
   */
  protected FragmentImprintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersionNr, ImageView medieninhaberLogo, ImageView melvotecLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionNr = appVersionNr;
    this.medieninhaberLogo = medieninhaberLogo;
    this.melvotecLogo = melvotecLogo;
  }

  @NonNull
  public static FragmentImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A true attachToRoot with a non-null root adds the inflated tree to root; otherwise root only
    // supplies layout params, or nothing when it is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImprintBinding>inflateInternal(inflater, R.layout.fragment_imprint, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must add the returned root to a view hierarchy.
    return ViewDataBinding.<FragmentImprintBinding>inflateInternal(inflater, R.layout.fragment_imprint, null, false, component);
  }

  public static FragmentImprintBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_imprint instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImprintBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from fragment_imprint.
    return (FragmentImprintBinding)bind(component, view, R.layout.fragment_imprint);
  }
}
