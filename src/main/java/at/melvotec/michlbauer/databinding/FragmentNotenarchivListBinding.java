/*
 * Declares the typed view handles for the fragment_notenarchiv_list layout and the static entry
 * points that create them. Every inflate and bind overload ends in a ViewDataBinding helper keyed
 * by that one layout id. The overloads without a component argument fill in DataBindingUtil's
 * default component. The thirteen view fields are final and are filled only through the protected
 * constructor, so a subclass must find every view before calling it.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;

public abstract class FragmentNotenarchivListBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineNoContent;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline radioGuideline;

  @NonNull
  public final ImageView rbB;

  @NonNull
  public final TextView rbBTv;

  @NonNull
  public final ImageView rbG;

  @NonNull
  public final TextView rbGTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final ConstraintLayout searchCardview;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ConstraintLayout tuninRadiogroup;

  /**
   * _localFieldCount goes to ViewDataBinding for its observable-field tracking. Each view argument
   * is stored as given, so the caller must pass the views in exactly this parameter order.
   */
  protected FragmentNotenarchivListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineNoContent, TextView noContentText, ProgressBar progressBar,
      Guideline radioGuideline, ImageView rbB, TextView rbBTv, ImageView rbG, TextView rbGTv,
      RecyclerView recyclerView, TextView searchButton, ConstraintLayout searchCardview,
      EditText searchEditText, ConstraintLayout tuninRadiogroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineNoContent = guidelineNoContent;
    this.noContentText = noContentText;
    this.progressBar = progressBar;
    this.radioGuideline = radioGuideline;
    this.rbB = rbB;
    this.rbBTv = rbBTv;
    this.rbG = rbG;
    this.rbGTv = rbGTv;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.searchCardview = searchCardview;
    this.searchEditText = searchEditText;
    this.tuninRadiogroup = tuninRadiogroup;
  }

  @NonNull
  public static FragmentNotenarchivListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotenarchivListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is false,
    // root only supplies layout parameters and the new view stays detached.
    return ViewDataBinding.<FragmentNotenarchivListBinding>inflateInternal(inflater, R.layout.fragment_notenarchiv_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotenarchivListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotenarchivListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the inflated view detached and without parent layout
    // parameters.
    return ViewDataBinding.<FragmentNotenarchivListBinding>inflateInternal(inflater, R.layout.fragment_notenarchiv_list, null, false, component);
  }

  public static FragmentNotenarchivListBinding bind(@NonNull View view) {
    // Routes to the component-taking form with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotenarchivListBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding helper binds an already inflated view. The cast holds only if the view
    // was inflated from fragment_notenarchiv_list, the layout id passed here.
    return (FragmentNotenarchivListBinding)bind(component, view, R.layout.fragment_notenarchiv_list);
  }
}
