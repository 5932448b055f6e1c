/*
 * Binds the common_navibar_v26 layout into one object of final fields: a LinearLayout bar with
 * five slots (category, home browsing, my browsing, mybag browsing and recent page). Each slot is
 * a RelativeLayout container with an ImageView and a TextView, and the mybag and recent page slots
 * add a RelativeLayout image layout, giving seventeen lookups in all. inflate inflates without
 * attaching, optionally adds the root to a parent, then calls bind, which checks the ids in a
 * fixed order and throws on the first one missing. As in CommonNavibarBinding, bottomNavibar is
 * the root itself rather than a looked-up child.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class CommonNavibarV26Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNavibar;

  @NonNull
  public final RelativeLayout categoryBtn;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final RelativeLayout homeBrowsingBtn;

  @NonNull
  public final ImageView homeBrowsingImage;

  @NonNull
  public final TextView homeBrowsingText;

  @NonNull
  public final RelativeLayout myBrowsingBtn;

  @NonNull
  public final ImageView myBrowsingImage;

  @NonNull
  public final TextView myBrowsingText;

  @NonNull
  public final RelativeLayout mybagBrowsingBtn;

  @NonNull
  public final ImageView mybagBrowsingImage;

  /**
   * Looked up under its own id, separately from mybagBrowsingImage; bind fails if either is
   * absent.
   */
  @NonNull
  public final RelativeLayout mybagBrowsingImageLayout;

  @NonNull
  public final TextView mybagBrowsingText;

  @NonNull
  public final RelativeLayout recentPageBtn;

  @NonNull
  public final ImageView recentPageImage;

  /**
   * Follows the same pattern as the mybag slot: a separate RelativeLayout id that bind requires
   * alongside recentPageImage.
   */
  @NonNull
  public final RelativeLayout recentPageImageLayout;

  @NonNull
  public final TextView recentPageText;

  /**
   * Private, so instances come only from bind, which passes a found view for every argument.
   */
  private CommonNavibarV26Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomNavibar, @NonNull RelativeLayout categoryBtn,
      @NonNull ImageView categoryImage, @NonNull TextView categoryText,
      @NonNull RelativeLayout homeBrowsingBtn, @NonNull ImageView homeBrowsingImage,
      @NonNull TextView homeBrowsingText, @NonNull RelativeLayout myBrowsingBtn,
      @NonNull ImageView myBrowsingImage, @NonNull TextView myBrowsingText,
      @NonNull RelativeLayout mybagBrowsingBtn, @NonNull ImageView mybagBrowsingImage,
      @NonNull RelativeLayout mybagBrowsingImageLayout, @NonNull TextView mybagBrowsingText,
      @NonNull RelativeLayout recentPageBtn, @NonNull ImageView recentPageImage,
      @NonNull RelativeLayout recentPageImageLayout, @NonNull TextView recentPageText) {
    this.rootView = rootView;
    this.bottomNavibar = bottomNavibar;
    this.categoryBtn = categoryBtn;
    this.categoryImage = categoryImage;
    this.categoryText = categoryText;
    this.homeBrowsingBtn = homeBrowsingBtn;
    this.homeBrowsingImage = homeBrowsingImage;
    this.homeBrowsingText = homeBrowsingText;
    this.myBrowsingBtn = myBrowsingBtn;
    this.myBrowsingImage = myBrowsingImage;
    this.myBrowsingText = myBrowsingText;
    this.mybagBrowsingBtn = mybagBrowsingBtn;
    this.mybagBrowsingImage = mybagBrowsingImage;
    this.mybagBrowsingImageLayout = mybagBrowsingImageLayout;
    this.mybagBrowsingText = mybagBrowsingText;
    this.recentPageBtn = recentPageBtn;
    this.recentPageImage = recentPageImage;
    this.recentPageImageLayout = recentPageImageLayout;
    this.recentPageText = recentPageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root handed to bind, the same object as bottomNavibar.
    return rootView;
  }

  @NonNull
  public static CommonNavibarV26Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNavibarV26Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the bar itself, which bind expects;
    // attaching happens below, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.common_navibar_v26, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNavibarV26Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any id is assigned, so a root that is not a LinearLayout throws
      // ClassCastException before a single lookup. Every break below follows an assignment to id,
      // which lets the throw after the block read it.
      LinearLayout bottomNavibar = (LinearLayout) rootView;

      // Lookups run in a fixed order and stop at the first null. For example, if
      // recent_page_image_layout is missing, the first fifteen succeed, the sixteenth breaks out
      // with id set to it, and recent_page_text is never checked.
      id = R.id.category_btn;
      RelativeLayout categoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (categoryBtn == null) {
        break missingId;
      }

      id = R.id.category_image;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.home_browsing_btn;
      RelativeLayout homeBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.home_browsing_image;
      ImageView homeBrowsingImage = ViewBindings.findChildViewById(rootView, id);
      if (homeBrowsingImage == null) {
        break missingId;
      }

      id = R.id.home_browsing_text;
      TextView homeBrowsingText = ViewBindings.findChildViewById(rootView, id);
      if (homeBrowsingText == null) {
        break missingId;
      }

      id = R.id.my_browsing_btn;
      RelativeLayout myBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (myBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.my_browsing_image;
      ImageView myBrowsingImage = ViewBindings.findChildViewById(rootView, id);
      if (myBrowsingImage == null) {
        break missingId;
      }

      id = R.id.my_browsing_text;
      TextView myBrowsingText = ViewBindings.findChildViewById(rootView, id);
      if (myBrowsingText == null) {
        break missingId;
      }

      id = R.id.mybag_browsing_btn;
      RelativeLayout mybagBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (mybagBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.mybag_browsing_image;
      ImageView mybagBrowsingImage = ViewBindings.findChildViewById(rootView, id);
      if (mybagBrowsingImage == null) {
        break missingId;
      }

      id = R.id.mybag_browsing_image_layout;
      RelativeLayout mybagBrowsingImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mybagBrowsingImageLayout == null) {
        break missingId;
      }

      id = R.id.mybag_browsing_text;
      TextView mybagBrowsingText = ViewBindings.findChildViewById(rootView, id);
      if (mybagBrowsingText == null) {
        break missingId;
      }

      id = R.id.recent_page_btn;
      RelativeLayout recentPageBtn = ViewBindings.findChildViewById(rootView, id);
      if (recentPageBtn == null) {
        break missingId;
      }

      id = R.id.recent_page_image;
      ImageView recentPageImage = ViewBindings.findChildViewById(rootView, id);
      if (recentPageImage == null) {
        break missingId;
      }

      id = R.id.recent_page_image_layout;
      RelativeLayout recentPageImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentPageImageLayout == null) {
        break missingId;
      }

      id = R.id.recent_page_text;
      TextView recentPageText = ViewBindings.findChildViewById(rootView, id);
      if (recentPageText == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned a view; the root fills both the rootView
      // and bottomNavibar parameters.
      return new CommonNavibarV26Binding((LinearLayout) rootView, bottomNavibar, categoryBtn,
          categoryImage, categoryText, homeBrowsingBtn, homeBrowsingImage, homeBrowsingText,
          myBrowsingBtn, myBrowsingImage, myBrowsingText, mybagBrowsingBtn, mybagBrowsingImage,
          mybagBrowsingImageLayout, mybagBrowsingText, recentPageBtn, recentPageImage,
          recentPageImageLayout, recentPageText);
    }
    // Converts the numeric id left by the failed lookup into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
