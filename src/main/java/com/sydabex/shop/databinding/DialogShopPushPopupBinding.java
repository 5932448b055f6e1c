/*
 * Binds the dialog_shop_push_popup layout into one object of final fields: a ConstraintLayout root
 * holding a RelativeLayout body, an image and two text views. inflate inflates without attaching,
 * adds the root to a parent on request and hands it to bind. bind finds the four children in a
 * fixed order and throws on the first missing id, so a returned binding has every field set.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class DialogShopPushPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout shopPushPopupBody;

  @NonNull
  public final ImageView shopPushPopupImage;

  @NonNull
  public final TextView shopPushPopupTextNaverAgain;

  @NonNull
  public final TextView shopPushPopupTextRecieveAlrim;

  /**
   * Private, so every instance comes from bind after all four lookups succeed.
   */
  private DialogShopPushPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout shopPushPopupBody, @NonNull ImageView shopPushPopupImage,
      @NonNull TextView shopPushPopupTextNaverAgain,
      @NonNull TextView shopPushPopupTextRecieveAlrim) {
    this.rootView = rootView;
    this.shopPushPopupBody = shopPushPopupBody;
    this.shopPushPopupImage = shopPushPopupImage;
    this.shopPushPopupTextNaverAgain = shopPushPopupTextNaverAgain;
    this.shopPushPopupTextRecieveAlrim = shopPushPopupTextRecieveAlrim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShopPushPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShopPushPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the popup root that bind needs; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_shop_push_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShopPushPopupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the failure. For example, a
    // missing shop_push_popup_image stops the block right after the body lookup, and neither text
    // id is checked.
    missingId: {
      id = R.id.shop_push_popup_body;
      RelativeLayout shopPushPopupBody = ViewBindings.findChildViewById(rootView, id);
      if (shopPushPopupBody == null) {
        break missingId;
      }

      id = R.id.shop_push_popup_image;
      ImageView shopPushPopupImage = ViewBindings.findChildViewById(rootView, id);
      if (shopPushPopupImage == null) {
        break missingId;
      }

      id = R.id.shop_push_popup_text_naver_again;
      TextView shopPushPopupTextNaverAgain = ViewBindings.findChildViewById(rootView, id);
      if (shopPushPopupTextNaverAgain == null) {
        break missingId;
      }

      id = R.id.shop_push_popup_text_recieve_alrim;
      TextView shopPushPopupTextRecieveAlrim = ViewBindings.findChildViewById(rootView, id);
      if (shopPushPopupTextRecieveAlrim == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogShopPushPopupBinding((ConstraintLayout) rootView, shopPushPopupBody,
          shopPushPopupImage, shopPushPopupTextNaverAgain, shopPushPopupTextRecieveAlrim);
    }
    // getResourceName supplies the missing id's package:type/entry name so the exception names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
