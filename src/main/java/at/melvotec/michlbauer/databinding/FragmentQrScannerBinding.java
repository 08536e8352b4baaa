/*
 * Exposes typed handles to the views of the QR scanner layout plus two nullable text variables,
 * and offers factory methods that either inflate that layout or attach to a view already inflated
 * from it. Every inflate and bind overload ends in the data-binding base class with the layout
 * resource fixed, and the overloads without a component argument pass the default component from
 * DataBindingUtil. The view fields are set once in the constructor and never reassigned. The text
 * fields are written only by the subclass setters and read back by the getters.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;

/**
 * Abstract so that the subclass supplies the setters and the rebinding logic; callers get
 * instances through the static factories, because the constructor is protected.
 */
public abstract class FragmentQrScannerBinding extends ViewDataBinding {
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ImageView qrHarmonikaLeft;

  @NonNull
  public final ImageView qrHarmonikaRight;

  @Bindable
  protected String mInfotext;

  @Bindable
  protected String mInfotext2;

  /**
   * Receives views the subclass has already located, so the view fields are final and non-null
   * from here on. The local field count tells the base class how many observable fields it must
   * track.
   */
  protected FragmentQrScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PreviewView previewView, ImageView qrHarmonikaLeft, ImageView qrHarmonikaRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewView = previewView;
    this.qrHarmonikaLeft = qrHarmonikaLeft;
    this.qrHarmonikaRight = qrHarmonikaRight;
  }

  public abstract void setInfotext(@Nullable String infotext);

  @Nullable
  public String getInfotext() {
    return mInfotext;
  }

  public abstract void setInfotext2(@Nullable String infotext2);

  @Nullable
  public String getInfotext2() {
    return mInfotext2;
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQrScannerBinding>inflateInternal(inflater, R.layout.fragment_qr_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQrScannerBinding>inflateInternal(inflater, R.layout.fragment_qr_scanner, null, false, component);
  }

  public static FragmentQrScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQrScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed, so the view passed in must come from the QR scanner layout.
    return (FragmentQrScannerBinding)bind(component, view, R.layout.fragment_qr_scanner);
  }
}
