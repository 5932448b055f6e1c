/*
 * Binds the notification_passometer_contextview layout: its root, which is also exposed as
 * bottomNavibar, and six children, among them step calorie, count, km, zero and layout views and a
 * title. inflate creates the tree from the layout resource and passes the root to bind. bind casts
 * the root first, then looks up each child in order and returns the binding only when every child
 * is present. On the first missing child it throws a NullPointerException naming that id. A root
 * that is not a LinearLayout fails with ClassCastException before any lookup.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class NotificationPassometerContextviewBinding implements ViewBinding {
  /**
   * Same object as bottomNavibar, since bind passes the one cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNavibar;

  @NonNull
  public final TextView notificationContentStepCalorie;

  @NonNull
  public final TextView notificationContentStepCount;

  @NonNull
  public final TextView notificationContentStepKm;

  @NonNull
  public final LinearLayout notificationContentStepLayout;

  @NonNull
  public final TextView notificationContentStepZero;

  @NonNull
  public final TextView notificationTitle;

  private NotificationPassometerContextviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomNavibar, @NonNull TextView notificationContentStepCalorie,
      @NonNull TextView notificationContentStepCount, @NonNull TextView notificationContentStepKm,
      @NonNull LinearLayout notificationContentStepLayout,
      @NonNull TextView notificationContentStepZero, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.bottomNavibar = bottomNavibar;
    this.notificationContentStepCalorie = notificationContentStepCalorie;
    this.notificationContentStepCount = notificationContentStepCount;
    this.notificationContentStepKm = notificationContentStepKm;
    this.notificationContentStepLayout = notificationContentStepLayout;
    this.notificationContentStepZero = notificationContentStepZero;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPassometerContextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPassometerContextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is always the inflated layout; when
    // attachToParent is true the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.notification_passometer_contextview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPassometerContextviewBinding bind(@NonNull View rootView) {
    // The root itself is the bottom navibar; on the first missing child, break out with its id.
    LinearLayout bottomNavibar = (LinearLayout) rootView;
    // Holds the id being tried, so after a break it identifies the missing child.
    int id;
    missingId: {
      // Lookup order is calorie, count, km, step layout, zero, title; if calorie and count exist
      // but km does not, the error names notification_content_step_km and the later lookups never
      // run.
      id = R.id.notification_content_step_calorie;
      TextView notificationContentStepCalorie = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentStepCalorie == null) {
        break missingId;
      }

      id = R.id.notification_content_step_count;
      TextView notificationContentStepCount = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentStepCount == null) {
        break missingId;
      }

      id = R.id.notification_content_step_km;
      TextView notificationContentStepKm = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentStepKm == null) {
        break missingId;
      }

      id = R.id.notification_content_step_layout;
      // findChildViewById is generic, so if the view with this id is not a LinearLayout, the
      // ClassCastException is thrown at this assignment rather than inside the lookup.
      LinearLayout notificationContentStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentStepLayout == null) {
        break missingId;
      }

      id = R.id.notification_content_step_zero;
      TextView notificationContentStepZero = ViewBindings.findChildViewById(rootView, id);
      if (notificationContentStepZero == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // rootView is passed both as the root and as bottomNavibar, so getRoot() and bottomNavibar
      // return the same object.
      return new NotificationPassometerContextviewBinding((LinearLayout) rootView, bottomNavibar,
          notificationContentStepCalorie, notificationContentStepCount, notificationContentStepKm,
          notificationContentStepLayout, notificationContentStepZero, notificationTitle);
    }
    // Only reached by a break out of the labeled block; the resource name of id is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
