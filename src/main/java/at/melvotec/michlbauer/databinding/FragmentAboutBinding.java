/*
 * Exposes the views of the fragment_about layout as typed, final fields, so fragment code can read
 * and fill them without calling findViewById. The class is abstract: a concrete subclass supplies
 * the views to the protected constructor, which stores them in a fixed order. The static inflate
 * methods create the view tree from the layout resource and return its binding. The bind methods
 * wrap a view tree that already exists. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which do the actual work.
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

@SuppressWarnings("unchecked")
public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutHeader;

  @NonNull
  public final TextView aboutHeaderSubtext;

  @NonNull
  public final TextView aboutList1;

  @NonNull
  public final TextView aboutList1Info;

  @NonNull
  public final TextView aboutList2;

  @NonNull
  public final TextView aboutList2Info;

  @NonNull
  public final TextView aboutList3;

  @NonNull
  public final TextView aboutList3Info;

  @NonNull
  public final TextView aboutList4;

  @NonNull
  public final TextView aboutList4Info;

  @NonNull
  public final TextView aboutList5;

  @NonNull
  public final TextView aboutList5Info;

  @NonNull
  public final TextView aboutListPhilosophy1;

  @NonNull
  public final TextView aboutListPhilosophy1Info;

  @NonNull
  public final TextView aboutListPhilosophy2;

  @NonNull
  public final TextView aboutListPhilosophy2Info;

  @NonNull
  public final TextView aboutListPhilosophy3;

  @NonNull
  public final TextView aboutListPhilosophy3Info;

  @NonNull
  public final TextView aboutListPhilosophy4;

  @NonNull
  public final TextView aboutListPhilosophy4Info;

  @NonNull
  public final TextView aboutListPhilosophy5;

  @NonNull
  public final TextView aboutListPhilosophy5Info;

  /**
   * This is the only ImageView among the fields; every other field here is a TextView.
   */
  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final TextView aboutPhilosophy;

  @NonNull
  public final TextView aboutPhilosophyHeader;

  @NonNull
  public final TextView aboutPhilosophyHeaderSubtext;

  /**
   * Parameters arrive in a fixed positional order and are copied to the matching fields. Almost
   * all of them are TextView, so swapping two arguments still compiles but binds the wrong view; a
   * subclass must pass them exactly in this order.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutHeader, TextView aboutHeaderSubtext, TextView aboutList1,
      TextView aboutList1Info, TextView aboutList2, TextView aboutList2Info, TextView aboutList3,
      TextView aboutList3Info, TextView aboutList4, TextView aboutList4Info, TextView aboutList5,
      TextView aboutList5Info, TextView aboutListPhilosophy1, TextView aboutListPhilosophy1Info,
      TextView aboutListPhilosophy2, TextView aboutListPhilosophy2Info,
      TextView aboutListPhilosophy3, TextView aboutListPhilosophy3Info,
      TextView aboutListPhilosophy4, TextView aboutListPhilosophy4Info,
      TextView aboutListPhilosophy5, TextView aboutListPhilosophy5Info, ImageView aboutLogo,
      TextView aboutPhilosophy, TextView aboutPhilosophyHeader,
      TextView aboutPhilosophyHeaderSubtext) {
    // _localFieldCount tells the base class how many observable fields it must track for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutHeader = aboutHeader;
    this.aboutHeaderSubtext = aboutHeaderSubtext;
    this.aboutList1 = aboutList1;
    this.aboutList1Info = aboutList1Info;
    this.aboutList2 = aboutList2;
    this.aboutList2Info = aboutList2Info;
    this.aboutList3 = aboutList3;
    this.aboutList3Info = aboutList3Info;
    this.aboutList4 = aboutList4;
    this.aboutList4Info = aboutList4Info;
    this.aboutList5 = aboutList5;
    this.aboutList5Info = aboutList5Info;
    this.aboutListPhilosophy1 = aboutListPhilosophy1;
    this.aboutListPhilosophy1Info = aboutListPhilosophy1Info;
    this.aboutListPhilosophy2 = aboutListPhilosophy2;
    this.aboutListPhilosophy2Info = aboutListPhilosophy2Info;
    this.aboutListPhilosophy3 = aboutListPhilosophy3;
    this.aboutListPhilosophy3Info = aboutListPhilosophy3Info;
    this.aboutListPhilosophy4 = aboutListPhilosophy4;
    this.aboutListPhilosophy4Info = aboutListPhilosophy4Info;
    this.aboutListPhilosophy5 = aboutListPhilosophy5;
    this.aboutListPhilosophy5Info = aboutListPhilosophy5Info;
    this.aboutLogo = aboutLogo;
    this.aboutPhilosophy = aboutPhilosophy;
    this.aboutPhilosophyHeader = aboutPhilosophyHeader;
    this.aboutPhilosophyHeaderSubtext = aboutPhilosophyHeaderSubtext;
  }

  /**
   * Inflates the layout under root with the default binding component, attaching it only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_about and returns the binding created for it, typed
    // through the explicit type argument.
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, at.melvotec.michlbauer.R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is not attached and the caller must add
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, at.melvotec.michlbauer.R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    // Wraps an already inflated fragment_about view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call is given the fragment_about layout id, and its result is cast to this
    // type.
    return (FragmentAboutBinding)bind(component, view, at.melvotec.michlbauer.R.layout.fragment_about);
  }
}
