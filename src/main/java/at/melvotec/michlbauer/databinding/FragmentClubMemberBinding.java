/*
 * Declares the binding for the fragment_club_member layout, holding typed references to its views
 * and two bindable strings, student and teacher. A concrete subclass passes the views to the
 * protected constructor in a fixed order and implements the two setters, while the getters just
 * return the stored strings. inflate builds the view tree from the layout resource and bind wraps
 * an existing one. The overloads that lack a component forward
 * DataBindingUtil.getDefaultComponent().
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class FragmentClubMemberBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clubCard;

  @NonNull
  public final TextView clubNoUser;

  @NonNull
  public final TextView clubRegisterUser;

  /**
   * clubStudentCard and clubTeacherCard are CardView containers; the other fields are one
   * ImageView and TextViews.
   */
  @NonNull
  public final CardView clubStudentCard;

  @NonNull
  public final TextView clubStudentLogout;

  @NonNull
  public final TextView clubStudentUsername;

  @NonNull
  public final CardView clubTeacherCard;

  @NonNull
  public final TextView clubTeacherLogout;

  @NonNull
  public final TextView clubTeacherUsername;

  @NonNull
  public final TextView clubUserShop;

  @NonNull
  public final TextView clubUserTeacher;

  /**
   * mStudent and mTeacher are independent bindable strings, each null until a subclass assigns it.
   */
  @Bindable
  protected String mStudent;

  @Bindable
  protected String mTeacher;

  /**
   * Parameters must follow this exact order. Most slots are typed TextView and two are CardView,
   * so swapping two of the same type compiles and binds the wrong view.
   */
  protected FragmentClubMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clubCard, TextView clubNoUser, TextView clubRegisterUser,
      CardView clubStudentCard, TextView clubStudentLogout, TextView clubStudentUsername,
      CardView clubTeacherCard, TextView clubTeacherLogout, TextView clubTeacherUsername,
      TextView clubUserShop, TextView clubUserTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clubCard = clubCard;
    this.clubNoUser = clubNoUser;
    this.clubRegisterUser = clubRegisterUser;
    this.clubStudentCard = clubStudentCard;
    this.clubStudentLogout = clubStudentLogout;
    this.clubStudentUsername = clubStudentUsername;
    this.clubTeacherCard = clubTeacherCard;
    this.clubTeacherLogout = clubTeacherLogout;
    this.clubTeacherUsername = clubTeacherUsername;
    this.clubUserShop = clubUserShop;
    this.clubUserTeacher = clubUserTeacher;
  }

  /**
   * Left abstract; the concrete binding decides what changing the student string triggers. Null is
   * accepted.
   */
  public abstract void setStudent(@Nullable String student);

  @Nullable
  public String getStudent() {
    return mStudent;
  }

  public abstract void setTeacher(@Nullable String teacher);

  @Nullable
  public String getTeacher() {
    return mTeacher;
  }

  @NonNull
  public static FragmentClubMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClubMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_club_member under root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentClubMemberBinding>inflateInternal(inflater, at.melvotec.michlbauer.R.layout.fragment_club_member, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClubMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentClubMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must place the returned root view.
    return ViewDataBinding.<FragmentClubMemberBinding>inflateInternal(inflater, at.melvotec.michlbauer.R.layout.fragment_club_member, null, false, component);
  }

  public static FragmentClubMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClubMemberBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentClubMemberBinding)bind(component, view, at.melvotec.michlbauer.R.layout.fragment_club_member);
  }
}
