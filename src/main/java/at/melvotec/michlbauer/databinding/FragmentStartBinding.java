/*
 * Binds the fragment_start layout, rooted at a ConstraintLayout, to an object holding typed
 * references to 24 of its views. The 24 views are an image slider container, a three-row grid of
 * icons and a radio image view. Each icon is a container, an image view and a text view, and each
 * row and the whole grid also have containers. Both inflate overloads create the view tree and
 * pass it to bind. bind looks the views up one by one in a fixed order and stops at the first that
 * is absent, throwing NullPointerException with that view's resource name. Otherwise it hands all
 * 24 views, together with the root, to the private constructor.
 */
package at.melvotec.michlbauer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.melvotec.michlbauer.R;

/**
 * Only bind can reach the private constructor, so every instance refers to views that were
 * actually found in one inflated tree.
 */
public final class FragmentStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout imageSliderCl;

  @NonNull
  public final ConstraintLayout mainIconRow1Icon1Cl;

  @NonNull
  public final ImageView mainIconRow1Icon1Iv;

  @NonNull
  public final TextView mainIconRow1Icon1Tv;

  @NonNull
  public final ConstraintLayout mainIconRow1Icon2Cl;

  @NonNull
  public final ImageView mainIconRow1Icon2Iv;

  @NonNull
  public final TextView mainIconRow1Icon2Tv;

  @NonNull
  public final ConstraintLayout mainIconRow2Icon1Cl;

  @NonNull
  public final ImageView mainIconRow2Icon1Iv;

  @NonNull
  public final TextView mainIconRow2Icon1Tv;

  @NonNull
  public final ConstraintLayout mainIconRow2Icon2Cl;

  @NonNull
  public final ImageView mainIconRow2Icon2Iv;

  @NonNull
  public final TextView mainIconRow2Icon2Tv;

  @NonNull
  public final ConstraintLayout mainIconRow3Icon1Cl;

  @NonNull
  public final ImageView mainIconRow3Icon1Iv;

  @NonNull
  public final TextView mainIconRow3Icon1Tv;

  @NonNull
  public final ConstraintLayout mainIconRow3Icon2Cl;

  @NonNull
  public final ImageView mainIconRow3Icon2Iv;

  @NonNull
  public final TextView mainIconRow3Icon2Tv;

  @NonNull
  public final ConstraintLayout mainIconsCl;

  @NonNull
  public final ConstraintLayout mainIconsRow1Cl;

  @NonNull
  public final ConstraintLayout mainIconsRow2Cl;

  @NonNull
  public final ConstraintLayout mainIconsRow3Cl;

  @NonNull
  public final ImageView radioGif;

  /**
   * Takes the root plus 24 views in exactly the order bind passes them. Many arguments share a
   * type, so swapping two would still compile but store the wrong view in a field.
   */
  private FragmentStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout imageSliderCl, @NonNull ConstraintLayout mainIconRow1Icon1Cl,
      @NonNull ImageView mainIconRow1Icon1Iv, @NonNull TextView mainIconRow1Icon1Tv,
      @NonNull ConstraintLayout mainIconRow1Icon2Cl, @NonNull ImageView mainIconRow1Icon2Iv,
      @NonNull TextView mainIconRow1Icon2Tv, @NonNull ConstraintLayout mainIconRow2Icon1Cl,
      @NonNull ImageView mainIconRow2Icon1Iv, @NonNull TextView mainIconRow2Icon1Tv,
      @NonNull ConstraintLayout mainIconRow2Icon2Cl, @NonNull ImageView mainIconRow2Icon2Iv,
      @NonNull TextView mainIconRow2Icon2Tv, @NonNull ConstraintLayout mainIconRow3Icon1Cl,
      @NonNull ImageView mainIconRow3Icon1Iv, @NonNull TextView mainIconRow3Icon1Tv,
      @NonNull ConstraintLayout mainIconRow3Icon2Cl, @NonNull ImageView mainIconRow3Icon2Iv,
      @NonNull TextView mainIconRow3Icon2Tv, @NonNull ConstraintLayout mainIconsCl,
      @NonNull ConstraintLayout mainIconsRow1Cl, @NonNull ConstraintLayout mainIconsRow2Cl,
      @NonNull ConstraintLayout mainIconsRow3Cl, @NonNull ImageView radioGif) {
    this.rootView = rootView;
    this.imageSliderCl = imageSliderCl;
    this.mainIconRow1Icon1Cl = mainIconRow1Icon1Cl;
    this.mainIconRow1Icon1Iv = mainIconRow1Icon1Iv;
    this.mainIconRow1Icon1Tv = mainIconRow1Icon1Tv;
    this.mainIconRow1Icon2Cl = mainIconRow1Icon2Cl;
    this.mainIconRow1Icon2Iv = mainIconRow1Icon2Iv;
    this.mainIconRow1Icon2Tv = mainIconRow1Icon2Tv;
    this.mainIconRow2Icon1Cl = mainIconRow2Icon1Cl;
    this.mainIconRow2Icon1Iv = mainIconRow2Icon1Iv;
    this.mainIconRow2Icon1Tv = mainIconRow2Icon1Tv;
    this.mainIconRow2Icon2Cl = mainIconRow2Icon2Cl;
    this.mainIconRow2Icon2Iv = mainIconRow2Icon2Iv;
    this.mainIconRow2Icon2Tv = mainIconRow2Icon2Tv;
    this.mainIconRow3Icon1Cl = mainIconRow3Icon1Cl;
    this.mainIconRow3Icon1Iv = mainIconRow3Icon1Iv;
    this.mainIconRow3Icon1Tv = mainIconRow3Icon1Tv;
    this.mainIconRow3Icon2Cl = mainIconRow3Icon2Cl;
    this.mainIconRow3Icon2Iv = mainIconRow3Icon2Iv;
    this.mainIconRow3Icon2Tv = mainIconRow3Icon2Tv;
    this.mainIconsCl = mainIconsCl;
    this.mainIconsRow1Cl = mainIconsRow1Cl;
    this.mainIconsRow2Cl = mainIconsRow2Cl;
    this.mainIconsRow3Cl = mainIconsRow3Cl;
    this.radioGif = radioGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned tree is detached, and its root's layout_
    // attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root instead of the parent, while
    // the parent, if given, still supplies layout params. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent with a null parent throws NullPointerException here,
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. The labelled block breaks out at the first null, leaving id at
    // the missing view so the code after the block can name it.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent, only the earliest in this
      // sequence is reported.
      id = R.id.image_slider_cl;
      // findChildViewById searches the descendants of rootView, not rootView itself, and gives
      // null when no view has the id. The result is cast to the declared type at the assignment,
      // so a view with this id but another class fails with ClassCastException.
      ConstraintLayout imageSliderCl = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderCl == null) {
        break missingId;
      }

      // The icon grid is checked icon by icon, container then image then text, row by row. A
      // missing row 1 view stops the scan before any row 2 view is looked up.
      id = R.id.main_icon_row1_icon1_cl;
      ConstraintLayout mainIconRow1Icon1Cl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow1Icon1Cl == null) {
        break missingId;
      }

      id = R.id.main_icon_row1_icon1_iv;
      ImageView mainIconRow1Icon1Iv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow1Icon1Iv == null) {
        break missingId;
      }

      id = R.id.main_icon_row1_icon1_tv;
      TextView mainIconRow1Icon1Tv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow1Icon1Tv == null) {
        break missingId;
      }

      id = R.id.main_icon_row1_icon2_cl;
      ConstraintLayout mainIconRow1Icon2Cl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow1Icon2Cl == null) {
        break missingId;
      }

      id = R.id.main_icon_row1_icon2_iv;
      ImageView mainIconRow1Icon2Iv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow1Icon2Iv == null) {
        break missingId;
      }

      id = R.id.main_icon_row1_icon2_tv;
      TextView mainIconRow1Icon2Tv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow1Icon2Tv == null) {
        break missingId;
      }

      // Row 2 lookups; reaching this point means all six row 1 views were found.
      id = R.id.main_icon_row2_icon1_cl;
      ConstraintLayout mainIconRow2Icon1Cl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow2Icon1Cl == null) {
        break missingId;
      }

      id = R.id.main_icon_row2_icon1_iv;
      ImageView mainIconRow2Icon1Iv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow2Icon1Iv == null) {
        break missingId;
      }

      id = R.id.main_icon_row2_icon1_tv;
      TextView mainIconRow2Icon1Tv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow2Icon1Tv == null) {
        break missingId;
      }

      id = R.id.main_icon_row2_icon2_cl;
      ConstraintLayout mainIconRow2Icon2Cl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow2Icon2Cl == null) {
        break missingId;
      }

      id = R.id.main_icon_row2_icon2_iv;
      ImageView mainIconRow2Icon2Iv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow2Icon2Iv == null) {
        break missingId;
      }

      id = R.id.main_icon_row2_icon2_tv;
      TextView mainIconRow2Icon2Tv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow2Icon2Tv == null) {
        break missingId;
      }

      // Row 3 lookups; reaching this point means all twelve views of rows 1 and 2 were found.
      id = R.id.main_icon_row3_icon1_cl;
      ConstraintLayout mainIconRow3Icon1Cl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow3Icon1Cl == null) {
        break missingId;
      }

      id = R.id.main_icon_row3_icon1_iv;
      ImageView mainIconRow3Icon1Iv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow3Icon1Iv == null) {
        break missingId;
      }

      id = R.id.main_icon_row3_icon1_tv;
      TextView mainIconRow3Icon1Tv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow3Icon1Tv == null) {
        break missingId;
      }

      id = R.id.main_icon_row3_icon2_cl;
      ConstraintLayout mainIconRow3Icon2Cl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow3Icon2Cl == null) {
        break missingId;
      }

      id = R.id.main_icon_row3_icon2_iv;
      ImageView mainIconRow3Icon2Iv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow3Icon2Iv == null) {
        break missingId;
      }

      id = R.id.main_icon_row3_icon2_tv;
      TextView mainIconRow3Icon2Tv = ViewBindings.findChildViewById(rootView, id);
      if (mainIconRow3Icon2Tv == null) {
        break missingId;
      }

      // The grid container and its three row containers are checked only after all eighteen icon
      // views. A missing container is therefore reported only when every icon view exists.
      id = R.id.main_icons_cl;
      ConstraintLayout mainIconsCl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconsCl == null) {
        break missingId;
      }

      id = R.id.main_icons_row1_cl;
      ConstraintLayout mainIconsRow1Cl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconsRow1Cl == null) {
        break missingId;
      }

      id = R.id.main_icons_row2_cl;
      ConstraintLayout mainIconsRow2Cl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconsRow2Cl == null) {
        break missingId;
      }

      id = R.id.main_icons_row3_cl;
      ConstraintLayout mainIconsRow3Cl = ViewBindings.findChildViewById(rootView, id);
      if (mainIconsRow3Cl == null) {
        break missingId;
      }

      // This is the last of the 24 lookups; a null here means all 23 before it were found.
      id = R.id.radio_gif;
      ImageView radioGif = ViewBindings.findChildViewById(rootView, id);
      if (radioGif == null) {
        break missingId;
      }

      // This is reached only when all 24 lookups succeeded. The root is cast unchecked, so a root
      // that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentStartBinding((ConstraintLayout) rootView, imageSliderCl,
          mainIconRow1Icon1Cl, mainIconRow1Icon1Iv, mainIconRow1Icon1Tv, mainIconRow1Icon2Cl,
          mainIconRow1Icon2Iv, mainIconRow1Icon2Tv, mainIconRow2Icon1Cl, mainIconRow2Icon1Iv,
          mainIconRow2Icon1Tv, mainIconRow2Icon2Cl, mainIconRow2Icon2Iv, mainIconRow2Icon2Tv,
          mainIconRow3Icon1Cl, mainIconRow3Icon1Iv, mainIconRow3Icon1Tv, mainIconRow3Icon2Cl,
          mainIconRow3Icon2Iv, mainIconRow3Icon2Tv, mainIconsCl, mainIconsRow1Cl, mainIconsRow2Cl,
          mainIconsRow3Cl, radioGif);
    }
    // getResourceName returns "package:type/entry". A missing radio_gif would give "Missing
    // required view with ID: at.melvotec.michlbauer:id/radio_gif".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
