/*
 * Gives typed references to the views of the notification_custom_small layout, so they can be used
 * directly without repeated lookups. Both inflate overloads create that layout and hand its root
 * to bind. bind looks up six required children by id in a fixed order and builds the binding only
 * when all of them are found. A missing child ends in a NullPointerException naming that id, and a
 * root that is not a LinearLayout fails at the cast. The fields are final, so a binding never
 * changes after bind builds it.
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

public final class NotificationCustomSmallBinding implements ViewBinding {
  /**
   * The inflated layout root; getRoot returns it, and bind obtains it by casting the view it was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView notificationAppName;

  @NonNull
  public final ImageView notificationContentImage;

  @NonNull
  public final TextView notificationContentText;

  @NonNull
  public final TextView notificationContentTitle;

  @NonNull
  public final TextView notificationTime;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private NotificationCustomSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTitle, @NonNull TextView notificationAppName,
      @NonNull ImageView notificationContentImage, @NonNull TextView notificationContentText,
      @NonNull TextView notificationContentTitle, @NonNull TextView notificationTime) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.notificationAppName = notificationAppName;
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
  public static NotificationCustomSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCustomSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself rather than the parent,
    // while a given parent still supplies the layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.notification_custom_small, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCustomSmallBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this order, so only the first missing child is reported; if layout_title is
      // found but notification_app_name is not, id still holds R.id.notification_app_name when the
      // break lands after the block.
      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.notification_app_name;
      TextView notificationAppName = ViewBindings.findChildViewById(rootView, id);
      if (notificationAppName == null) {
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

      // Reached only when all six lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new NotificationCustomSmallBinding((LinearLayout) rootView, layoutTitle,
          notificationAppName, notificationContentImage, notificationContentText,
          notificationContentTitle, notificationTime);
    }
    // Runs only after a break; getResourceName turns the integer id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
