/*
 * Gives typed access to five required views of the activity_pedo_info layout, whose root is a
 * LinearLayout: a back button, a WebView, a title, a container and a loading bar. The inflate
 * overloads parse the layout and pass its root to bind. bind checks each ID in turn, and at the
 * first one that is missing it throws a NullPointerException naming it; the binding is built only
 * if all five are found.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class ActivityPedoInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final WebView dashinWebview;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ProgressBar webviewLoadingBar;

  private ActivityPedoInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull WebView dashinWebview, @NonNull TextView infoTitle,
      @NonNull RelativeLayout relativeLayout, @NonNull ProgressBar webviewLoadingBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.dashinWebview = dashinWebview;
    this.infoTitle = infoTitle;
    this.relativeLayout = relativeLayout;
    this.webviewLoadingBar = webviewLoadingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPedoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add getRoot() to the
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPedoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives this layout's own root. When
    // attachToParent is true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.activity_pedo_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPedoInfoBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out here, and id still holds the ID that failed.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // This is the same dashin_webview ID constant that the main layout uses. Each binding
      // searches only its own root, so the two lookups return different views.
      id = R.id.dashin_webview;
      WebView dashinWebview = ViewBindings.findChildViewById(rootView, id);
      if (dashinWebview == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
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

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPedoInfoBinding((LinearLayout) rootView, btnBack, dashinWebview, infoTitle,
          relativeLayout, webviewLoadingBar);
    }
    // Converts the failing ID to its package:id/name string so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
