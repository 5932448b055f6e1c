/*
 * Binds the notification_decorated_custom_small layout, holding its root and its content image,
 * text and title views in final fields. inflate builds the tree from the layout resource and
 * passes the root to bind. bind resolves the three children one by one and either returns a
 * complete binding or throws a NullPointerException naming the first missing id. A root of any
 * type other than LinearLayout fails with ClassCastException when the binding is built.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class NotificationDecoratedCustomSmallBinding implements ViewBinding {
  /**
   * Root of the inflated layout; typed as LinearLayout because bind casts the given view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notificationContentImage;

  @NonNull
  public final TextView notificationContentText;

  @NonNull
  public final TextView notificationContentTitle;

  private NotificationDecoratedCustomSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationContentImage, @NonNull TextView notificationContentText,
      @NonNull TextView notificationContentTitle) {
    this.rootView = rootView;
    this.notificationContentImage = notificationContentImage;
    this.notificationContentText = notificationContentText;
    this.notificationContentTitle = notificationContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDecoratedCustomSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDecoratedCustomSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it always returns the new root; the parent, when
    // given, only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.notification_decorated_custom_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDecoratedCustomSmallBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      // Image first, then text, then title; this order decides which id is reported when more than
      // one child is missing.
      id = R.id.notification_content_image;
      ImageView notificationContentImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentImage == null) {
        break missingId;
      }

      id = R.id.notification_content_text;
      TextView notificationContentText = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentText == null) {
        break missingId;
      }

      id = R.id.notification_content_title;
      TextView notificationContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentTitle == null) {
        break missingId;
      }

      // The cast happens only here, after all three children were found, so a missing child is
      // reported before a wrongly typed root.
      return new NotificationDecoratedCustomSmallBinding((LinearLayout) rootView,
          notificationContentImage, notificationContentText, notificationContentTitle);
    }
    // id still holds the last id tried, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
