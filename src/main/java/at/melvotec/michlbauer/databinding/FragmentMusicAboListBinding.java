/*
 * Exposes the progress bar, list, search button and search field of fragment_music_abo_list as
 * final fields, and creates instances of the binding. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the fixed layout id. When the
 * caller gives no component, the default binding component is used. The data binding library then
 * builds the concrete subclass, which fills these fields through the protected constructor here.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;

/**
 * Views of fragment_music_abo_list: search field and button, list and progress bar. No variables.
 */
public abstract class FragmentMusicAboListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final EditText searchEditText;

  /**
   * Called by the concrete subclass with the views already found. _localFieldCount is the number
   * of observed fields the binding watches, and the subclass passes 0.
   */
  protected FragmentMusicAboListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, RecyclerView recyclerView,
      TextView searchButton, EditText searchEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
  }

  @NonNull
  public static FragmentMusicAboListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMusicAboListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout parameters for the inflated view but
    // does not receive it as a child.
    return ViewDataBinding.<FragmentMusicAboListBinding>inflateInternal(inflater, R.layout.fragment_music_abo_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMusicAboListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMusicAboListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no container layout parameters until it is added
    // to one.
    return ViewDataBinding.<FragmentMusicAboListBinding>inflateInternal(inflater, R.layout.fragment_music_abo_list, null, false, component);
  }

  public static FragmentMusicAboListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMusicAboListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a root inflated from fragment_music_abo_list.
    return (FragmentMusicAboListBinding)bind(component, view, R.layout.fragment_music_abo_list);
  }
}
