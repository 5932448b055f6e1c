/*
 * Binds the views of the bottom_sheet_permission layout, whose ConstraintLayout root holds an
 * icon, three text views and two text buttons, into one object of final fields. Callers can
 * inflate the layout through inflate, which inflates, optionally attaches and then delegates to
 * bind, or they can pass an already inflated root straight to bind. bind looks up the six children
 * by id in a fixed order and builds the binding only when every lookup succeeds; otherwise it
 * throws, naming the first missing id.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class BottomSheetPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomSheetPermissionBtnLeft;

  @NonNull
  public final TextView bottomSheetPermissionBtnRight;

  @NonNull
  public final ImageView bottomSheetPermissionIcon;

  @NonNull
  public final TextView bottomSheetPermissionText1;

  @NonNull
  public final TextView bottomSheetPermissionText2;

  @NonNull
  public final TextView bottomSheetPermissionText3;

  private BottomSheetPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomSheetPermissionBtnLeft,
      @NonNull TextView bottomSheetPermissionBtnRight, @NonNull ImageView bottomSheetPermissionIcon,
      @NonNull TextView bottomSheetPermissionText1, @NonNull TextView bottomSheetPermissionText2,
      @NonNull TextView bottomSheetPermissionText3) {
    this.rootView = rootView;
    this.bottomSheetPermissionBtnLeft = bottomSheetPermissionBtnLeft;
    this.bottomSheetPermissionBtnRight = bottomSheetPermissionBtnRight;
    this.bottomSheetPermissionIcon = bottomSheetPermissionIcon;
    this.bottomSheetPermissionText1 = bottomSheetPermissionText1;
    this.bottomSheetPermissionText2 = bottomSheetPermissionText2;
    this.bottomSheetPermissionText3 = bottomSheetPermissionText3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, narrowed to ConstraintLayout; it is not
    // inflated or looked up again.
    return rootView;
  }

  @NonNull
  public static BottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params generated from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView separately makes inflate return the
    // layout's own root rather than the parent, and that root is what bind must receive;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPermissionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the failed one. For
    // example, if the icon is absent, both button lookups pass, id becomes
    // bottom_sheet_permission_icon, and the three text lookups never run.
    missingId: {
      id = R.id.bottom_sheet_permission_btn_left;
      TextView bottomSheetPermissionBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPermissionBtnLeft == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_permission_btn_right;
      TextView bottomSheetPermissionBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPermissionBtnRight == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_permission_icon;
      ImageView bottomSheetPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPermissionIcon == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_permission_text1;
      TextView bottomSheetPermissionText1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPermissionText1 == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_permission_text2;
      TextView bottomSheetPermissionText2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPermissionText2 == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_permission_text3;
      TextView bottomSheetPermissionText3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPermissionText3 == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new BottomSheetPermissionBinding((ConstraintLayout) rootView,
          bottomSheetPermissionBtnLeft, bottomSheetPermissionBtnRight, bottomSheetPermissionIcon,
          bottomSheetPermissionText1, bottomSheetPermissionText2, bottomSheetPermissionText3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
