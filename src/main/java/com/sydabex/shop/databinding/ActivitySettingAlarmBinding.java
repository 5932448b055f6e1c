/*
 * Gives typed access to the views of the activity_setting_alarm layout so callers avoid repeated
 * id lookups. Either inflate method builds the tree from R.layout.activity_setting_alarm and
 * passes its root to bind, which finds 22 child views by id, one after another, and calls the
 * private constructor only when all of them were found. An instance therefore always holds a
 * non-null reference for every public field. bind casts the root to LinearLayout, so the layout's
 * top element must be one. The fields are final and set once, so each inflate call yields a new,
 * independent binding.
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

/**
 * Only collects view references; it sets no listeners and changes no view state, so what the
 * screen does is decided by the code that reads these fields.
 */
public final class ActivitySettingAlarmBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, after the cast; it stays private and is reached through
   * getRoot, and every public field refers to a view below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView settingAlarmAttendCheckBaseIcon;

  @NonNull
  public final ImageView settingAlarmAttendCheckCircleIcon;

  @NonNull
  public final LinearLayout settingAlarmAttendCheckTextviewLayout;

  @NonNull
  public final TextView settingAlarmAttendCheckTextviewText;

  @NonNull
  public final ImageView settingAlarmBaseIcon;

  /**
   * Required together with settingAlarmBaseIcon: bind fails unless the layout contains both at the
   * same time, so neither can be dropped from the XML without also changing this class.
   */
  @NonNull
  public final ImageView settingAlarmBaseIconNight;

  @NonNull
  public final ImageView settingAlarmCircleIcon;

  @NonNull
  public final ImageView settingAlarmCircleIconNight;

  @NonNull
  public final RelativeLayout settingAlarmIcon;

  @NonNull
  public final RelativeLayout settingAlarmIconAttendCheck;

  @NonNull
  public final RelativeLayout settingAlarmIconNight;

  @NonNull
  public final LinearLayout settingAlarmTextviewLayout;

  @NonNull
  public final LinearLayout settingAlarmTextviewLayoutNight;

  @NonNull
  public final TextView settingAlarmTextviewText;

  @NonNull
  public final TextView settingAlarmTextviewTextNight;

  @NonNull
  public final TextView settingAttendCheckCallImageviewText;

  @NonNull
  public final TextView settingCallImageviewText;

  @NonNull
  public final TextView settingCallImageviewTextNight;

  @NonNull
  public final RelativeLayout settingFcmAttendCheckOnoffImageviewLayout;

  /**
   * Typed as RelativeLayout here, while ActivitySettingBinding declares the same id name as an
   * ImageView, so code shared by both screens cannot handle these two fields as one type.
   */
  @NonNull
  public final RelativeLayout settingFcmOnoffImageview;

  @NonNull
  public final RelativeLayout settingFcmOnoffImageviewNight;

  private ActivitySettingAlarmBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageView settingAlarmAttendCheckBaseIcon,
      @NonNull ImageView settingAlarmAttendCheckCircleIcon,
      @NonNull LinearLayout settingAlarmAttendCheckTextviewLayout,
      @NonNull TextView settingAlarmAttendCheckTextviewText, @NonNull ImageView settingAlarmBaseIcon,
      @NonNull ImageView settingAlarmBaseIconNight, @NonNull ImageView settingAlarmCircleIcon,
      @NonNull ImageView settingAlarmCircleIconNight, @NonNull RelativeLayout settingAlarmIcon,
      @NonNull RelativeLayout settingAlarmIconAttendCheck,
      @NonNull RelativeLayout settingAlarmIconNight,
      @NonNull LinearLayout settingAlarmTextviewLayout,
      @NonNull LinearLayout settingAlarmTextviewLayoutNight,
      @NonNull TextView settingAlarmTextviewText, @NonNull TextView settingAlarmTextviewTextNight,
      @NonNull TextView settingAttendCheckCallImageviewText,
      @NonNull TextView settingCallImageviewText, @NonNull TextView settingCallImageviewTextNight,
      @NonNull RelativeLayout settingFcmAttendCheckOnoffImageviewLayout,
      @NonNull RelativeLayout settingFcmOnoffImageview,
      @NonNull RelativeLayout settingFcmOnoffImageviewNight) {
    // Only stores references; no view is read or modified here.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.settingAlarmAttendCheckBaseIcon = settingAlarmAttendCheckBaseIcon;
    this.settingAlarmAttendCheckCircleIcon = settingAlarmAttendCheckCircleIcon;
    this.settingAlarmAttendCheckTextviewLayout = settingAlarmAttendCheckTextviewLayout;
    this.settingAlarmAttendCheckTextviewText = settingAlarmAttendCheckTextviewText;
    this.settingAlarmBaseIcon = settingAlarmBaseIcon;
    this.settingAlarmBaseIconNight = settingAlarmBaseIconNight;
    this.settingAlarmCircleIcon = settingAlarmCircleIcon;
    this.settingAlarmCircleIconNight = settingAlarmCircleIconNight;
    this.settingAlarmIcon = settingAlarmIcon;
    this.settingAlarmIconAttendCheck = settingAlarmIconAttendCheck;
    this.settingAlarmIconNight = settingAlarmIconNight;
    this.settingAlarmTextviewLayout = settingAlarmTextviewLayout;
    this.settingAlarmTextviewLayoutNight = settingAlarmTextviewLayoutNight;
    this.settingAlarmTextviewText = settingAlarmTextviewText;
    this.settingAlarmTextviewTextNight = settingAlarmTextviewTextNight;
    this.settingAttendCheckCallImageviewText = settingAttendCheckCallImageviewText;
    this.settingCallImageviewText = settingCallImageviewText;
    this.settingCallImageviewTextNight = settingCallImageviewTextNight;
    this.settingFcmAttendCheckOnoffImageviewLayout = settingFcmAttendCheckOnoffImageviewLayout;
    this.settingFcmOnoffImageview = settingFcmOnoffImageview;
    this.settingFcmOnoffImageviewNight = settingFcmOnoffImageviewNight;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, which is safe because bind
   * already cast the root before constructing the binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root element in the XML are not
   * resolved against any container.
   */
  @NonNull
  public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is the view bind needs; parent is used only to give the root matching layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_setting_alarm, parent, false);
    // Attaching after inflation keeps root pointing at the new view; passing true with a null
    // parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind throws when any expected id is absent, a mismatch between this class and the
    // XML surfaces on the first inflate.
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated by other code, provided it is a LinearLayout whose subtree
   * contains all 22 ids with matching view classes.
   */
  @NonNull
  public static ActivitySettingAlarmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the id just tried, so the
    // code after the block knows which view was missing without a flag or a second search.
    missingId: {
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view carries the id; a view of a different class with this id throws
      // ClassCastException at the assignment rather than reaching the null check.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order of their names, so when several are missing the one
      // reported is the first alphabetically, e.g. btn_back rather than
      // setting_alarm_attend_check_base_icon.
      id = R.id.setting_alarm_attend_check_base_icon;
      ImageView settingAlarmAttendCheckBaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmAttendCheckBaseIcon == null) {
        break missingId;
      }

      id = R.id.setting_alarm_attend_check_circle_icon;
      ImageView settingAlarmAttendCheckCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmAttendCheckCircleIcon == null) {
        break missingId;
      }

      id = R.id.setting_alarm_attend_check_textview_layout;
      LinearLayout settingAlarmAttendCheckTextviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmAttendCheckTextviewLayout == null) {
        break missingId;
      }

      id = R.id.setting_alarm_attend_check_textview_text;
      TextView settingAlarmAttendCheckTextviewText = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmAttendCheckTextviewText == null) {
        break missingId;
      }

      id = R.id.setting_alarm_base_icon;
      ImageView settingAlarmBaseIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmBaseIcon == null) {
        break missingId;
      }

      id = R.id.setting_alarm_base_icon_night;
      ImageView settingAlarmBaseIconNight = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmBaseIconNight == null) {
        break missingId;
      }

      id = R.id.setting_alarm_circle_icon;
      ImageView settingAlarmCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmCircleIcon == null) {
        break missingId;
      }

      id = R.id.setting_alarm_circle_icon_night;
      ImageView settingAlarmCircleIconNight = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmCircleIconNight == null) {
        break missingId;
      }

      id = R.id.setting_alarm_icon;
      RelativeLayout settingAlarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmIcon == null) {
        break missingId;
      }

      id = R.id.setting_alarm_icon_attend_check;
      RelativeLayout settingAlarmIconAttendCheck = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmIconAttendCheck == null) {
        break missingId;
      }

      id = R.id.setting_alarm_icon_night;
      RelativeLayout settingAlarmIconNight = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmIconNight == null) {
        break missingId;
      }

      id = R.id.setting_alarm_textview_layout;
      LinearLayout settingAlarmTextviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmTextviewLayout == null) {
        break missingId;
      }

      id = R.id.setting_alarm_textview_layout_night;
      LinearLayout settingAlarmTextviewLayoutNight = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmTextviewLayoutNight == null) {
        break missingId;
      }

      id = R.id.setting_alarm_textview_text;
      TextView settingAlarmTextviewText = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmTextviewText == null) {
        break missingId;
      }

      id = R.id.setting_alarm_textview_text_night;
      TextView settingAlarmTextviewTextNight = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmTextviewTextNight == null) {
        break missingId;
      }

      id = R.id.setting_attend_check_call_imageview_text;
      TextView settingAttendCheckCallImageviewText = ViewBindings.findChildViewById(rootView, id);
      if (settingAttendCheckCallImageviewText == null) {
        break missingId;
      }

      id = R.id.setting_call_imageview_text;
      TextView settingCallImageviewText = ViewBindings.findChildViewById(rootView, id);
      if (settingCallImageviewText == null) {
        break missingId;
      }

      id = R.id.setting_call_imageview_text_night;
      TextView settingCallImageviewTextNight = ViewBindings.findChildViewById(rootView, id);
      if (settingCallImageviewTextNight == null) {
        break missingId;
      }

      id = R.id.setting_fcm_attend_check_onoff_imageview_layout;
      RelativeLayout settingFcmAttendCheckOnoffImageviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingFcmAttendCheckOnoffImageviewLayout == null) {
        break missingId;
      }

      id = R.id.setting_fcm_onoff_imageview;
      RelativeLayout settingFcmOnoffImageview = ViewBindings.findChildViewById(rootView, id);
      if (settingFcmOnoffImageview == null) {
        break missingId;
      }

      id = R.id.setting_fcm_onoff_imageview_night;
      RelativeLayout settingFcmOnoffImageviewNight = ViewBindings.findChildViewById(rootView, id);
      if (settingFcmOnoffImageviewNight == null) {
        break missingId;
      }

      // Reached only after all 22 lookups returned non-null; the cast can still throw
      // ClassCastException if the root is another kind of ViewGroup.
      return new ActivitySettingAlarmBinding((LinearLayout) rootView, btnBack,
          settingAlarmAttendCheckBaseIcon, settingAlarmAttendCheckCircleIcon,
          settingAlarmAttendCheckTextviewLayout, settingAlarmAttendCheckTextviewText,
          settingAlarmBaseIcon, settingAlarmBaseIconNight, settingAlarmCircleIcon,
          settingAlarmCircleIconNight, settingAlarmIcon, settingAlarmIconAttendCheck,
          settingAlarmIconNight, settingAlarmTextviewLayout, settingAlarmTextviewLayoutNight,
          settingAlarmTextviewText, settingAlarmTextviewTextNight, settingAttendCheckCallImageviewText,
          settingCallImageviewText, settingCallImageviewTextNight,
          settingFcmAttendCheckOnoffImageviewLayout, settingFcmOnoffImageview,
          settingFcmOnoffImageviewNight);
    }
    // getResourceName turns the integer id into its full name in package:type/entry form, so a
    // missing back button is reported with a name ending in id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
