/*
 * Shows a non-cancelable push opt-in popup described by ShopPushPopupData and drives the server
 * sequence behind its agree button. Rejecting records a date until which the popup is suppressed,
 * then closes it. Agreeing first checks OS notification permission. If it is on, the code
 * registers the FCM token with the ad id and then posts a popup log. After that it either turns
 * the local FCM flag on and closes, or, when rewardYN is not "N", requests a coupon and shows the
 * server's message. Each step starts from the previous step's callback, so they run in that order.
 */
package com.sydabex.shop.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.sydabex.shop.App
import com.sydabex.shop.R
import com.sydabex.shop.objects.ShopPushPopupData
import com.sydabex.shop.utils.AndroidUtil
import com.sydabex.shop.utils.InterfaceGetAdID
import com.sydabex.shop.utils.LoadingDialog
import com.sydabex.shop.utils.LogUtil
import com.sydabex.shop.utils.http.APIInterface
import com.sydabex.shop.utils.http.RetrofitCreator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShopPushPopupDialog(val activity: AppCompatActivity, val shopPushPopupData: ShopPushPopupData) {
    /**
     * One dialog per instance; showDialog and every later callback dismiss this same dialog.
     */
    private val dialog: Dialog = Dialog(activity, R.style.ShopPushPopup)

    fun showDialog() {
        dialog.setContentView(R.layout.dialog_shop_push_popup)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(false)
        // Neither outside touches nor back close it, so only the reject text or the agree flow's
        // later steps dismiss it.
        dialog.setCancelable(false)

        val popupImg = dialog.findViewById<ImageView>(R.id.shop_push_popup_image)
        // The image is scaled to fit inside the view, and only its top two corners are rounded, by
        // 21 pixels each.
        Glide.with(activity)
            .load(shopPushPopupData.popupImg)
            .transform(
                CenterInside(),
                GranularRoundedCorners(21f, 21f, 0f, 0f)
            )
            .into(popupImg)

        val popupTextNaver = dialog.findViewById<TextView>(R.id.shop_push_popup_text_naver_again)
        popupTextNaver.text = shopPushPopupData.rejectText
        popupTextNaver.setOnClickListener {
            saveShopPushPopupEndViewTime(shopPushPopupData)
            dialog.dismiss()
        }

        val popupTextRecieve = dialog.findViewById<TextView>(R.id.shop_push_popup_text_recieve_alrim)
        popupTextRecieve.text = shopPushPopupData.agreeText
        popupTextRecieve.setOnClickListener {
            val isAlrimOn = AndroidUtil.checkOSAlrim(activity)
            // With OS notifications off, the user is sent to settings and nothing is registered; a
            // second tap after enabling them runs the registration.
            if (!isAlrimOn) {
                CommonDialog.moveAlarmSettingActivity(activity)
            } else {
                AndroidUtil.initAdId(activity, object : InterfaceGetAdID {
                    override fun getAdID(adId: String) {
                        val sharedPref = activity.getSharedPreferences(
                            activity.getString(R.string.key_pref_name),
                            Context.MODE_PRIVATE
                        )
                        // A missing token is sent as an empty string rather than skipping the
                        // request.
                        val FCMTokenID = sharedPref.getString(
                            "PREFERENCE_KEY_FCM_TOKENID",
                            ""
                        )
                        val call = RetrofitCreator.createRetrofit().create(
                            APIInterface::class.java
                        ).requestPostFcmTokenRegistered("", FCMTokenID, adId, "A", "DIETSHOP", 1, "ON")!!

                        call.enqueue(object : Callback<Void?> {
                            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                                LogUtil.d("TAG", "" + response.code())
                                if (response.isSuccessful) {
                                    requestShopPushPopupLog()
                                } else {
                                    // A non-success status ends the chain here: no popup log, no
                                    // flag, and the popup stays open.
                                    LogUtil.e("전송에러 response.code(): " + response.code())
                                }
                            }
                            override fun onFailure(call: Call<Void?>, t: Throwable) {
                                // On network failure the chain also stops and the popup stays
                                // open.
                                call.cancel()
                                LogUtil.e("서버 전송 실패: " + t.message)
                                LoadingDialog.hide()
                            }
                        })
                    }
                })
            }
        }
        dialog.show()
    }

    fun saveShopPushPopupEndViewTime(shopPushPopupDatas: ShopPushPopupData) {
        // A viewTimes of zero records nothing, so rejecting leaves no suppression entry.
        if (shopPushPopupDatas.viewTimes == 0) {
            return
        }

        val sharedPref = activity.getSharedPreferences(
            activity.getString(R.string.key_pref_name),
            Context.MODE_PRIVATE
        )
        val editor = sharedPref.edit()

        var jsonObject: JSONObject
        // The stored value is a JSON object whose LIST array gains one {IDX, END_VIEW_TIME} entry
        // per rejection; earlier entries, even for the same IDX, are kept.
        val jsonString = sharedPref.getString("SHOP_PUSH_POPUP_END_VIEW_TIME", null)
        if (jsonString != null) {
            jsonObject = JSONObject(jsonString)
        } else {
            jsonObject = JSONObject()
            jsonObject.put("LIST", JSONArray())
        }

        val endViews = JSONObject()
        endViews.put("IDX", shopPushPopupDatas.idx)

        // shopPushPopupDatas.viewTimes만큼 이후 날짜 구하기.
        val cal = Calendar.getInstance()
        val currentDate = Date()
        cal.time = currentDate
        cal.add(Calendar.DATE, shopPushPopupDatas.viewTimes)
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.KOREA)
        val formatDate = sdf.format(cal.time)
        // The date is stored as a yyyyMMdd integer so later comparisons are numeric. Calendar.add
        // rolls months and years over, so 3 days after the 30th of a 31-day month lands on the
        // 2nd.
        endViews.put("END_VIEW_TIME", formatDate.toInt())
        jsonObject.getJSONArray("LIST").put(endViews)

        editor.putString("SHOP_PUSH_POPUP_END_VIEW_TIME", jsonObject.toString())
        editor.apply()
    }

    internal fun requestShopPushPopupLog() {
        val call: Call<String?>? = RetrofitCreator.createRetrofitString().create(
            APIInterface::class.java
        )?.requestShopPushPopupLog(shopPushPopupData.idx,"A")
        // Success and failure both continue to responseShopPushPopupLog, so a failed log does not
        // block the reward or flag step; a null call skips everything after it.
        call?.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                responseShopPushPopupLog()
            }
            override fun onFailure(call: Call<String?>, t: Throwable) {
                call.cancel()
                responseShopPushPopupLog()
            }
        })
    }

    private fun responseShopPushPopupLog() {
        // Only an exact "N" skips the coupon; any other value goes to requestShopPushCoupon.
        if(shopPushPopupData.rewardYN == "N") {
            settingOnFCM()
            dialog.dismiss()
        }else {
            requestShopPushCoupon()
        }
    }

    private fun requestShopPushCoupon() {
        // Logged-out users send an empty nick index, and the coupon request is made either way.
        val cookieDtNickIdx = if (App.isLogin()) {
            App.cookieDtNickIdx!!
        } else {
            ""
        }
        val call: Call<String?>? = RetrofitCreator.createRetrofitString().create(
            APIInterface::class.java
        )?.requestShopPushCoupon(cookieDtNickIdx, shopPushPopupData.idx)
        call?.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                // 빈 응답이나 형식이 틀린 응답이면 팝업을 그대로 둔다.
                try {
                    val jsonObject = JSONObject(response.body())
                    val result = jsonObject.getString("RESULT")
                    val msg = jsonObject.getString("MSG")

                    // A RESULT of "N" skips the FCM flag but still closes the popup and shows MSG.
                    if (result != "N") {
                        settingOnFCM()
                    }
                    dialog.dismiss()

                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(msg)
                    builder.setCancelable(true)
                    builder.setPositiveButton("확인") { di: DialogInterface, i: Int ->
                        di.dismiss()
                    }
                    builder.show()
                } catch (e: Exception) {
                    LogUtil.e(e)
                }
            }
            override fun onFailure(call: Call<String?>, t: Throwable) {
                // A network failure leaves the popup open and shows no message.
                call.cancel()
            }
        })
    }

    /**
     * Saves the local notification flag as on and toasts today's yyyy.MM.dd date followed by the
     * registered message.
     */
    private fun settingOnFCM() {
        val sharedPref = activity.getSharedPreferences(
            activity.getString(R.string.key_pref_name),
            Context.MODE_PRIVATE
        )
        val editor = sharedPref.edit()
        editor.putBoolean("PREFERENCE_KEY_FCM_ONOFF", true)
        editor.apply()

        // trimIndent drops the raw string's leading newline, so the toast starts with the date.
        val Msg="""
${SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(Calendar.getInstance().time)}${activity.getString(R.string.setting_result_msg_fcm_registered)}"""
        Toast.makeText(activity, Msg.trimIndent(), Toast.LENGTH_SHORT).show()
    }
}
