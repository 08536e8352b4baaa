/*
 * Typed handles and variables for the fragment_push layout: three text views plus four bindable
 * values, which are a PushDO and date, title and text strings. Callers change the values through
 * the abstract setters, and the implementing subclass decides which views to refresh. The getters
 * only return the stored fields. Construction and the static inflate and bind methods work as in
 * the other data-binding classes, all keyed by fragment_push.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.PushDO;

public abstract class FragmentPushBinding extends ViewDataBinding {
  @NonNull
  public final TextView pushDate;

  @NonNull
  public final TextView pushText;

  @NonNull
  public final TextView pushTitle;

  @Bindable
  protected PushDO mPush;

  /**
   * Held as a raw string; it is formatted for display only when the bindings run.
   */
  @Bindable
  protected String mPushDate;

  @Bindable
  protected String mPushTitle;

  @Bindable
  protected String mPushText;

  /**
   * The three text views must arrive as date, text, title, matching the parameter order.
   */
  protected FragmentPushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView pushDate, TextView pushText, TextView pushTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushDate = pushDate;
    this.pushText = pushText;
    this.pushTitle = pushTitle;
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new view is attached to root only when attachToRoot is true; otherwise root just
    // supplies layout parameters.
    return ViewDataBinding.<FragmentPushBinding>inflateInternal(inflater, R.layout.fragment_push, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and leaves the view unattached.
    return ViewDataBinding.<FragmentPushBinding>inflateInternal(inflater, R.layout.fragment_push, null, false, component);
  }

  public static FragmentPushBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPushBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_push.
    return (FragmentPushBinding)bind(component, view, R.layout.fragment_push);
  }

  @Nullable
  public PushDO getPush() {
    return mPush;
  }

  /**
   * Implementations store the value and decide which views need refreshing, using the dirty bits
   * in the subclass.
   */
  public abstract void setPush(@Nullable PushDO push);

  @Nullable
  public String getPushDate() {
    return mPushDate;
  }

  public abstract void setPushDate(@Nullable String pushDate);

  @Nullable
  public String getPushTitle() {
    return mPushTitle;
  }

  public abstract void setPushTitle(@Nullable String pushTitle);

  @Nullable
  public String getPushText() {
    return mPushText;
  }

  public abstract void setPushText(@Nullable String pushText);
}
