/*
 * Gives typed access to seven views of the activity_setting layout: the inflate methods build the
 * layout and pass its root to bind, which finds each view by id and constructs the binding only
 * when none is missing. bind casts the root to LinearLayout, and the fields are final, set once.
 */
package com.sydabex.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydabex.shop.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView settingCallImageview;

  @NonNull
  public final RelativeLayout settingCallImageviewLayout;

  @NonNull
  public final TextView settingCallImageviewText;

  @NonNull
  public final LinearLayout settingCallTextviewLayout;

  @NonNull
  public final TextView settingCallTextviewText;

  /**
   * An ImageView here, whereas ActivitySettingAlarmBinding declares the same id name as a
   * RelativeLayout, so each screen's layout decides the class and code written for one will not
   * compile or cast for the other.
   */
  @NonNull
  public final ImageView settingFcmOnoffImageview;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageView settingCallImageview,
      @NonNull RelativeLayout settingCallImageviewLayout,
      @NonNull TextView settingCallImageviewText,
      @NonNull LinearLayout settingCallTextviewLayout, @NonNull TextView settingCallTextviewText,
      @NonNull ImageView settingFcmOnoffImageview) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.settingCallImageview = settingCallImageview;
    this.settingCallImageviewLayout = settingCallImageviewLayout;
    this.settingCallImageviewText = settingCallImageviewText;
    this.settingCallTextviewLayout = settingCallTextviewLayout;
    this.settingCallTextviewText = settingCallTextviewText;
    this.settingFcmOnoffImageview = settingFcmOnoffImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind expects; parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any LinearLayout tree that holds all seven ids with matching classes, including one
   * not inflated through this class.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup leaves the block with id still holding the id that was not found.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.setting_call_imageview;
      ImageView settingCallImageview = ViewBindings.findChildViewById(rootView, id);
      if (settingCallImageview == null) {
        break missingId;
      }

      id = R.id.setting_call_imageview_layout;
      RelativeLayout settingCallImageviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingCallImageviewLayout == null) {
        break missingId;
      }

      id = R.id.setting_call_imageview_text;
      TextView settingCallImageviewText = ViewBindings.findChildViewById(rootView, id);
      if (settingCallImageviewText == null) {
        break missingId;
      }

      id = R.id.setting_call_textview_layout;
      LinearLayout settingCallTextviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingCallTextviewLayout == null) {
        break missingId;
      }

      id = R.id.setting_call_textview_text;
      TextView settingCallTextviewText = ViewBindings.findChildViewById(rootView, id);
      if (settingCallTextviewText == null) {
        break missingId;
      }

      id = R.id.setting_fcm_onoff_imageview;
      ImageView settingFcmOnoffImageview = ViewBindings.findChildViewById(rootView, id);
      if (settingFcmOnoffImageview == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, btnBack, settingCallImageview,
          settingCallImageviewLayout, settingCallImageviewText, settingCallTextviewLayout,
          settingCallTextviewText, settingFcmOnoffImageview);
    }
    // Converts the failed id into its full resource name so the exception names the missing view,
    // e.g. one ending in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
