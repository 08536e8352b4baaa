/*
 * Binds the homework list item layout, holding its card and the date and title text views plus
 * three bindable variables whose setters are left abstract for a subclass to implement. Every
 * static inflate and bind factory ends in ViewDataBinding inflateInternal or bind with the
 * my_homework_list_item layout id. The forms without a component argument pass DataBindingUtil's
 * default component to the deprecated forms that take one, so both paths produce the same kind of
 * binding.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.ExerciseDO;

public abstract class MyHomeworkListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout myHomeworkCard;

  @NonNull
  public final TextView myHomeworkDate;

  @NonNull
  public final TextView myHomeworkTitle;

  @Bindable
  protected ExerciseDO mExercise;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mDate;

  /**
   * The three views arrive already located in the inflated tree, and _localFieldCount goes
   * straight to ViewDataBinding as the number of observed fields.
   */
  protected MyHomeworkListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout myHomeworkCard, TextView myHomeworkDate, TextView myHomeworkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myHomeworkCard = myHomeworkCard;
    this.myHomeworkDate = myHomeworkDate;
    this.myHomeworkTitle = myHomeworkTitle;
  }

  public abstract void setExercise(@Nullable ExerciseDO Exercise);

  @Nullable
  public ExerciseDO getExercise() {
    return mExercise;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setDate(@Nullable String Date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  @NonNull
  public static MyHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyHomeworkListItemBinding>inflateInternal(inflater, R.layout.my_homework_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyHomeworkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater applies no parent layout params to the root, so the caller
    // must add the returned root view to its container itself.
    return ViewDataBinding.<MyHomeworkListItemBinding>inflateInternal(inflater, R.layout.my_homework_list_item, null, false, component);
  }

  public static MyHomeworkListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyHomeworkListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // View must be the root of a my_homework_list_item layout, because the layout id tells
    // ViewDataBinding which binding to build for it.
    return (MyHomeworkListItemBinding)bind(component, view, R.layout.my_homework_list_item);
  }
}
