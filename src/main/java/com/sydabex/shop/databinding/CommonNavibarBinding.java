/*
 * Binds the common_navibar layout into one object of final fields: a LinearLayout bar of seven
 * slots (back, foward, home, my, mybag, reload and setting), each a container view plus an
 * ImageButton. inflate inflates without attaching, adds the root to the parent on request and
 * hands it to bind. bind looks up the fourteen child ids in a fixed order, throws on the first one
 * missing, and builds the binding only when all are found. bottomNavibar is never looked up: it is
 * the root itself, so it and getRoot return the same object.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class CommonNavibarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backBrowsingBtn;

  @NonNull
  public final ImageButton backBrowsingImage;

  @NonNull
  public final LinearLayout bottomNavibar;

  @NonNull
  public final LinearLayout fowardBrowsingBtn;

  @NonNull
  public final ImageButton fowardBrowsingImage;

  @NonNull
  public final LinearLayout homeBrowsingBtn;

  @NonNull
  public final ImageButton homeBrowsingImage;

  @NonNull
  public final LinearLayout myBrowsingBtn;

  @NonNull
  public final ImageButton myBrowsingImage;

  @NonNull
  public final RelativeLayout mybagBrowsingBtn;

  @NonNull
  public final ImageButton mybagBrowsingImage;

  @NonNull
  public final LinearLayout reloadBrowsingBtn;

  @NonNull
  public final ImageButton reloadBrowsingImage;

  @NonNull
  public final LinearLayout settingBtn;

  @NonNull
  public final ImageButton settingImage;

  private CommonNavibarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backBrowsingBtn, @NonNull ImageButton backBrowsingImage,
      @NonNull LinearLayout bottomNavibar, @NonNull LinearLayout fowardBrowsingBtn,
      @NonNull ImageButton fowardBrowsingImage, @NonNull LinearLayout homeBrowsingBtn,
      @NonNull ImageButton homeBrowsingImage, @NonNull LinearLayout myBrowsingBtn,
      @NonNull ImageButton myBrowsingImage, @NonNull RelativeLayout mybagBrowsingBtn,
      @NonNull ImageButton mybagBrowsingImage, @NonNull LinearLayout reloadBrowsingBtn,
      @NonNull ImageButton reloadBrowsingImage, @NonNull LinearLayout settingBtn,
      @NonNull ImageButton settingImage) {
    this.rootView = rootView;
    this.backBrowsingBtn = backBrowsingBtn;
    this.backBrowsingImage = backBrowsingImage;
    this.bottomNavibar = bottomNavibar;
    this.fowardBrowsingBtn = fowardBrowsingBtn;
    this.fowardBrowsingImage = fowardBrowsingImage;
    this.homeBrowsingBtn = homeBrowsingBtn;
    this.homeBrowsingImage = homeBrowsingImage;
    this.myBrowsingBtn = myBrowsingBtn;
    this.myBrowsingImage = myBrowsingImage;
    this.mybagBrowsingBtn = mybagBrowsingBtn;
    this.mybagBrowsingImage = mybagBrowsingImage;
    this.reloadBrowsingBtn = reloadBrowsingBtn;
    this.reloadBrowsingImage = reloadBrowsingImage;
    this.settingBtn = settingBtn;
    this.settingImage = settingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNavibarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNavibarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the bar itself; attaching is done
    // separately below, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.common_navibar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNavibarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a null result breaks out, id names the failed view.
    // For example, if foward_browsing_image is missing, the first two lookups and the root cast
    // pass, the fourth lookup fails, and the exception names foward_browsing_image; the later ten
    // ids are never checked.
    missingId: {
      id = R.id.back_browsing_btn;
      LinearLayout backBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.back_browsing_image;
      ImageButton backBrowsingImage = ViewBindings.findChildViewById(rootView, id);
      if (backBrowsingImage == null) {
        break missingId;
      }

      // Taken from the root rather than found by id; the cast throws ClassCastException if the
      // root is not a LinearLayout, before any later lookup runs.
      LinearLayout bottomNavibar = (LinearLayout) rootView;

      id = R.id.foward_browsing_btn;
      LinearLayout fowardBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (fowardBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.foward_browsing_image;
      ImageButton fowardBrowsingImage = ViewBindings.findChildViewById(rootView, id);
      if (fowardBrowsingImage == null) {
        break missingId;
      }

      id = R.id.home_browsing_btn;
      LinearLayout homeBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.home_browsing_image;
      ImageButton homeBrowsingImage = ViewBindings.findChildViewById(rootView, id);
      if (homeBrowsingImage == null) {
        break missingId;
      }

      id = R.id.my_browsing_btn;
      LinearLayout myBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (myBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.my_browsing_image;
      ImageButton myBrowsingImage = ViewBindings.findChildViewById(rootView, id);
      if (myBrowsingImage == null) {
        break missingId;
      }

      id = R.id.mybag_browsing_btn;
      RelativeLayout mybagBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (mybagBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.mybag_browsing_image;
      ImageButton mybagBrowsingImage = ViewBindings.findChildViewById(rootView, id);
      if (mybagBrowsingImage == null) {
        break missingId;
      }

      id = R.id.reload_browsing_btn;
      LinearLayout reloadBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.reload_browsing_image;
      ImageButton reloadBrowsingImage = ViewBindings.findChildViewById(rootView, id);
      if (reloadBrowsingImage == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      LinearLayout settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.setting_image;
      ImageButton settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is passed both as rootView and
      // as bottomNavibar.
      return new CommonNavibarBinding((LinearLayout) rootView, backBrowsingBtn, backBrowsingImage,
          bottomNavibar, fowardBrowsingBtn, fowardBrowsingImage, homeBrowsingBtn,
          homeBrowsingImage, myBrowsingBtn, myBrowsingImage, mybagBrowsingBtn, mybagBrowsingImage,
          reloadBrowsingBtn, reloadBrowsingImage, settingBtn, settingImage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
