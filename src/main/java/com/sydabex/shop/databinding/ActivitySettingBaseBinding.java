/*
 * Gives typed access to the 13 id-bearing views of the activity_setting_base layout. The inflate
 * methods build the layout and pass its root to bind, which looks each id up in turn and
 * constructs the binding only after all of them are found; otherwise it throws, naming the first
 * missing id. bind casts the root to LinearLayout, and every field is final, so a binding always
 * points at the same views.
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

public final class ActivitySettingBaseBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot; it is the view given to bind, after the cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final LinearLayout alarmLayout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final TextView settingAppNewVersionText;

  @NonNull
  public final ImageView settingCallImageview;

  @NonNull
  public final RelativeLayout settingCallImageviewIcon;

  @NonNull
  public final RelativeLayout settingCallImageviewLayout;

  @NonNull
  public final TextView settingCallImageviewText;

  @NonNull
  public final LinearLayout settingCallTextviewLayout;

  @NonNull
  public final TextView settingCallTextviewText;

  @NonNull
  public final LinearLayout versionLayout;

  /**
   * Reachable only through bind, which has already confirmed that none of the arguments is null.
   */
  private ActivitySettingBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agreementLayout, @NonNull LinearLayout alarmLayout,
      @NonNull ImageButton btnBack, @NonNull LinearLayout noticeLayout,
      @NonNull LinearLayout privacyLayout, @NonNull TextView settingAppNewVersionText,
      @NonNull ImageView settingCallImageview, @NonNull RelativeLayout settingCallImageviewIcon,
      @NonNull RelativeLayout settingCallImageviewLayout,
      @NonNull TextView settingCallImageviewText,
      @NonNull LinearLayout settingCallTextviewLayout, @NonNull TextView settingCallTextviewText,
      @NonNull LinearLayout versionLayout) {
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.alarmLayout = alarmLayout;
    this.btnBack = btnBack;
    this.noticeLayout = noticeLayout;
    this.privacyLayout = privacyLayout;
    this.settingAppNewVersionText = settingAppNewVersionText;
    this.settingCallImageview = settingCallImageview;
    this.settingCallImageviewIcon = settingCallImageviewIcon;
    this.settingCallImageviewLayout = settingCallImageviewLayout;
    this.settingCallImageviewText = settingCallImageviewText;
    this.settingCallTextviewLayout = settingCallTextviewLayout;
    this.settingCallTextviewText = settingCallTextviewText;
    this.versionLayout = versionLayout;
  }

  /**
   * Returns the cast root, so callers get a LinearLayout without casting it themselves.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind requires; parent
    // only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_setting_base, parent, false);
    // Adding the view here rather than inside inflate keeps root pointing at the layout; true with
    // a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as it is a LinearLayout containing all 13 ids
   * with the expected view classes.
   */
  @NonNull
  public static ActivitySettingBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still set to the id it was looking for, which the code
    // after the block uses to build the message.
    missingId: {
      // Lookups search below rootView and return null when the id is absent; they run in
      // alphabetical order of the id names, so with agreement_layout and version_layout both
      // missing, agreement_layout is the one reported.
      id = R.id.agreement_layout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.alarm_layout;
      LinearLayout alarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.notice_layout;
      LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.setting_app_new_version_text;
      TextView settingAppNewVersionText = ViewBindings.findChildViewById(rootView, id);
      if (settingAppNewVersionText == null) {
        break missingId;
      }

      id = R.id.setting_call_imageview;
      ImageView settingCallImageview = ViewBindings.findChildViewById(rootView, id);
      if (settingCallImageview == null) {
        break missingId;
      }

      id = R.id.setting_call_imageview_icon;
      RelativeLayout settingCallImageviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingCallImageviewIcon == null) {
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

      id = R.id.version_layout;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      // Runs only when all 13 views were found; the root cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new ActivitySettingBaseBinding((LinearLayout) rootView, agreementLayout, alarmLayout,
          btnBack, noticeLayout, privacyLayout, settingAppNewVersionText, settingCallImageview,
          settingCallImageviewIcon, settingCallImageviewLayout, settingCallImageviewText,
          settingCallTextviewLayout, settingCallTextviewText, versionLayout);
    }
    // getResourceName gives the full name, in package:type/entry form, of the id that failed, so
    // the error shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ensures no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
