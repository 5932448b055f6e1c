/*
 * Binds the notification_custom_large layout into one object of final fields: a LinearLayout root
 * with a title container, a content image and three text views for content text, content title and
 * time. inflate inflates without attaching, optionally adds the root to a parent, then calls bind.
 * bind finds the five children in a fixed order and throws on the first missing id.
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

public final class NotificationCustomLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final ImageView notificationContentImage;

  @NonNull
  public final TextView notificationContentText;

  @NonNull
  public final TextView notificationContentTitle;

  @NonNull
  public final TextView notificationTime;

  /**
   * Private; bind is the only caller and passes only views it found.
   */
  private NotificationCustomLargeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTitle, @NonNull ImageView notificationContentImage,
      @NonNull TextView notificationContentText, @NonNull TextView notificationContentTitle,
      @NonNull TextView notificationTime) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.notificationContentImage = notificationContentImage;
    this.notificationContentText = notificationContentText;
    this.notificationContentTitle = notificationContentTitle;
    this.notificationTime = notificationTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCustomLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCustomLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own LinearLayout root for bind;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.notification_custom_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCustomLargeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break reports it. For example, if
    // notification_content_title is missing, the first three lookups pass, the fourth breaks with
    // id set to it, and notification_time is never checked.
    missingId: {
      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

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

      id = R.id.notification_time;
      TextView notificationTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new NotificationCustomLargeBinding((LinearLayout) rootView, layoutTitle,
          notificationContentImage, notificationContentText, notificationContentTitle,
          notificationTime);
    }
    // getResourceName gives the missing id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
