/*
 * Gives typed access to three views of the activity_simple_webview layout: a back button, a
 * WebView and a title text. The inflate methods build the layout and hand its root to bind, which
 * finds each view by id and throws on the first one missing. bind casts the root to LinearLayout.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class ActivitySimpleWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Only located here; no settings, client or URL are applied, so any loading is left to the code
   * that holds the binding.
   */
  @NonNull
  public final WebView simpleWebview;

  @NonNull
  public final TextView topTitle;

  private ActivitySimpleWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull WebView simpleWebview, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.simpleWebview = simpleWebview;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs; attaching
    // happens below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run btn_back, simple_webview, top_title; when several are missing, the exception
    // names the first in that order.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.simple_webview;
      WebView simpleWebview = ViewBindings.findChildViewById(rootView, id);
      if (simpleWebview == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Runs only when all three views were found; the root cast throws ClassCastException if the
      // top element is not a LinearLayout.
      return new ActivitySimpleWebviewBinding((LinearLayout) rootView, btnBack, simpleWebview,
          topTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
