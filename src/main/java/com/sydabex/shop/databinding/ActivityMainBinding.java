/*
 * Gives typed access to the twelve required child views of the activity_main layout, whose root is
 * a ConstraintLayout. These include a WebView, a ProgressBar, and a group of promotion and
 * checkbox views. Both inflate overloads parse the layout and pass its root to bind. bind looks up
 * every child by ID, in declaration order, and constructs the binding only when all of them exist.
 * The first ID that is not found ends the lookup and raises a NullPointerException naming that
 * resource, so removing or renaming any of these IDs in the layout makes binding fail at once.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RelativeLayout bottomButton;

  @NonNull
  public final CheckBox checkboxPromo;

  @NonNull
  public final Button checkboxPromoButton;

  @NonNull
  public final LinearLayout checkboxPromoLayout;

  @NonNull
  public final TextView checkboxPromoTextview;

  @NonNull
  public final WebView dashinWebview;

  @NonNull
  public final ImageView promotionImageview;

  @NonNull
  public final RelativeLayout promotionLayout;

  @NonNull
  public final LinearLayout promotionLayoutInner;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ProgressBar webviewLoadingBar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull RelativeLayout bottomButton, @NonNull CheckBox checkboxPromo,
      @NonNull Button checkboxPromoButton, @NonNull LinearLayout checkboxPromoLayout,
      @NonNull TextView checkboxPromoTextview, @NonNull WebView dashinWebview,
      @NonNull ImageView promotionImageview, @NonNull RelativeLayout promotionLayout,
      @NonNull LinearLayout promotionLayoutInner, @NonNull RelativeLayout relativeLayout,
      @NonNull ProgressBar webviewLoadingBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomButton = bottomButton;
    this.checkboxPromo = checkboxPromo;
    this.checkboxPromoButton = checkboxPromoButton;
    this.checkboxPromoLayout = checkboxPromoLayout;
    this.checkboxPromoTextview = checkboxPromoTextview;
    this.dashinWebview = dashinWebview;
    this.promotionImageview = promotionImageview;
    this.promotionLayout = promotionLayout;
    this.promotionLayoutInner = promotionLayoutInner;
    this.relativeLayout = relativeLayout;
    this.webviewLoadingBar = webviewLoadingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must put getRoot() into the view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching happens in the next step, so that bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null; otherwise this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break it identifies the missing view
    // for the message below.
    int id;
    // Any null lookup breaks here and skips construction. For example, if checkbox_promo is
    // missing, the remaining nine lookups are skipped and the error names checkbox_promo.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      RelativeLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.checkbox_promo;
      CheckBox checkboxPromo = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPromo == null) {
        break missingId;
      }

      id = R.id.checkbox_promo_button;
      Button checkboxPromoButton = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPromoButton == null) {
        break missingId;
      }

      id = R.id.checkbox_promo_layout;
      LinearLayout checkboxPromoLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPromoLayout == null) {
        break missingId;
      }

      id = R.id.checkbox_promo_textview;
      TextView checkboxPromoTextview = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPromoTextview == null) {
        break missingId;
      }

      id = R.id.dashin_webview;
      WebView dashinWebview = ViewBindings.findChildViewById(rootView, id);
      if (dashinWebview == null) {
        break missingId;
      }

      id = R.id.promotion_imageview;
      ImageView promotionImageview = ViewBindings.findChildViewById(rootView, id);
      if (promotionImageview == null) {
        break missingId;
      }

      // The resource IDs here are promotionLayout and promotionLayout_inner, written in camel case
      // as they appear in the layout; the field names are derived from them.
      id = R.id.promotionLayout;
      RelativeLayout promotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionLayout == null) {
        break missingId;
      }

      id = R.id.promotionLayout_inner;
      LinearLayout promotionLayoutInner = ViewBindings.findChildViewById(rootView, id);
      if (promotionLayoutInner == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.webview_loading_bar;
      ProgressBar webviewLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoadingBar == null) {
        break missingId;
      }

      // The cast requires the root of activity_main to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomBar, bottomButton,
          checkboxPromo, checkboxPromoButton, checkboxPromoLayout, checkboxPromoTextview,
          dashinWebview, promotionImageview, promotionLayout, promotionLayoutInner, relativeLayout,
          webviewLoadingBar);
    }
    // getResourceName turns the failing numeric ID into a readable package:id/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
