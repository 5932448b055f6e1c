/*
 * Gives typed access to the views of the activity_intro layout, so callers reach them through
 * fields instead of repeated ID lookups. Both inflate overloads parse the layout and pass its root
 * to bind. bind looks up eight required children by ID, in a fixed order, and builds the binding
 * only when all of them are found. If one is absent, bind stops at the first gap and throws a
 * NullPointerException that names that ID, so a layout that drops or renames one of these IDs
 * fails as soon as it is bound.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button activityIntroPermissionBtn;

  @NonNull
  public final RelativeLayout activityIntroPermissionLayout;

  @NonNull
  public final LinearLayout activityIntroPermissionLayoutAlarm;

  @NonNull
  public final LinearLayout activityIntroPermissionLayoutMedia;

  @NonNull
  public final LinearLayout activityIntroPermissionLayoutStorage;

  @NonNull
  public final ImageView introDashinLogoImageview;

  @NonNull
  public final RelativeLayout introDashinLogoImageviewLayout;

  @NonNull
  public final ImageView shopAppIntroImage;

  private ActivityIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull Button activityIntroPermissionBtn,
      @NonNull RelativeLayout activityIntroPermissionLayout,
      @NonNull LinearLayout activityIntroPermissionLayoutAlarm,
      @NonNull LinearLayout activityIntroPermissionLayoutMedia,
      @NonNull LinearLayout activityIntroPermissionLayoutStorage,
      @NonNull ImageView introDashinLogoImageview,
      @NonNull RelativeLayout introDashinLogoImageviewLayout,
      @NonNull ImageView shopAppIntroImage) {
    this.rootView = rootView;
    this.activityIntroPermissionBtn = activityIntroPermissionBtn;
    this.activityIntroPermissionLayout = activityIntroPermissionLayout;
    this.activityIntroPermissionLayoutAlarm = activityIntroPermissionLayoutAlarm;
    this.activityIntroPermissionLayoutMedia = activityIntroPermissionLayoutMedia;
    this.activityIntroPermissionLayoutStorage = activityIntroPermissionLayoutStorage;
    this.introDashinLogoImageview = introDashinLogoImageview;
    this.introDashinLogoImageviewLayout = introDashinLogoImageviewLayout;
    this.shopAppIntroImage = shopAppIntroImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must put getRoot() into the view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done below, so that bind sees
    // the same root view either way. Passing parent still lets the inflater build layout params
    // that suit it.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null; otherwise this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // After a break, this holds the ID that failed, so the error path can name the first missing
    // view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. The block ends in a
    // return, so control reaches the throw only after a break.
    missingId: {
      id = R.id.activity_intro_permission_btn;
      Button activityIntroPermissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroPermissionBtn == null) {
        break missingId;
      }

      id = R.id.activity_intro_permission_layout;
      RelativeLayout activityIntroPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroPermissionLayout == null) {
        break missingId;
      }

      id = R.id.activity_intro_permission_layout_alarm;
      LinearLayout activityIntroPermissionLayoutAlarm = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroPermissionLayoutAlarm == null) {
        break missingId;
      }

      id = R.id.activity_intro_permission_layout_media;
      LinearLayout activityIntroPermissionLayoutMedia = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroPermissionLayoutMedia == null) {
        break missingId;
      }

      id = R.id.activity_intro_permission_layout_storage;
      LinearLayout activityIntroPermissionLayoutStorage = ViewBindings.findChildViewById(rootView, id);
      if (activityIntroPermissionLayoutStorage == null) {
        break missingId;
      }

      id = R.id.intro_dashin_logo_imageview;
      ImageView introDashinLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (introDashinLogoImageview == null) {
        break missingId;
      }

      id = R.id.intro_dashin_logo_imageview_layout;
      RelativeLayout introDashinLogoImageviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (introDashinLogoImageviewLayout == null) {
        break missingId;
      }

      id = R.id.shop_app_intro_image;
      ImageView shopAppIntroImage = ViewBindings.findChildViewById(rootView, id);
      if (shopAppIntroImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityIntroBinding((RelativeLayout) rootView, activityIntroPermissionBtn,
          activityIntroPermissionLayout, activityIntroPermissionLayoutAlarm,
          activityIntroPermissionLayoutMedia, activityIntroPermissionLayoutStorage,
          introDashinLogoImageview, introDashinLogoImageviewLayout, shopAppIntroImage);
    }
    // Turns the numeric ID into its resource name, in the form package:id/name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
