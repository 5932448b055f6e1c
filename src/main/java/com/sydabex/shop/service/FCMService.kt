/*
 * Receives Firebase data messages and token refreshes. onMessageReceived drops messages that have
 * no pushId or whose category the user has switched off. It URL-decodes the text fields, copies
 * them under the EXTRA_FCM_DATA_KEY_* keys into WorkManager input data, and enqueues
 * FCMNotificationWorker. onNewToken first obtains an advertising id through a callback.
 * sendRegistrationToServer then stores the token and hands a registration intent to
 * FCMNotificationJobService. Both paths use the preferences file named by R.string.key_pref_name.
 */
package com.sydabex.shop.service

import android.content.ComponentName
import android.content.Intent

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.sydabex.shop.App
import com.sydabex.shop.R
import com.sydabex.shop.settings.CommonUtilities.EXTRA_AD_ID
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_BIGIMGURL
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_BODY
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_BODY_SMALL
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_IMGURL
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_LINKTYPE
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_LINKURL
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_PUSHID
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_TEXT_TYPE
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_TITLE
import com.sydabex.shop.settings.CommonUtilities.EXTRA_FCM_DATA_KEY_TITLE_SMALL
import com.sydabex.shop.settings.CommonUtilities.EXTRA_INTENT_TYPE
import com.sydabex.shop.settings.CommonUtilities.EXTRA_INTENT_TYPE_MESSAGE
import com.sydabex.shop.settings.CommonUtilities.EXTRA_INTENT_TYPE_REG
import com.sydabex.shop.settings.CommonUtilities.EXTRA_TOKEN_ID
import com.sydabex.shop.utils.AndroidUtil
import com.sydabex.shop.utils.InterfaceGetAdID
import com.sydabex.shop.utils.LogUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class FCMService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "FCMService"
    }

    /**
     * Only data payloads are handled. A message with an empty data map is ignored entirely, so a
     * notification-only payload never reaches the worker.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.data.isNotEmpty()) {
            val rd = remoteMessage.data

            // pushId가 없을경우 그냥 끝냄
            if (rd["pushId"] == null || rd["pushId"]!!.isEmpty()) {
                return
            }

            // The payload keys read here are literal strings whose text matches the
            // CommonUtilities EXTRA_* values, for example pushId and EXTRA_PUSH_ID.
            val pushId = remoteMessage.data["pushId"]
            // title and body are URL-decoded when present, so "Hello%20World" and "Hello+World" both
            // become "Hello World"; a missing one stays null. smallTitle and smallBody are decoded
            // only when present and non-empty.
            val title = remoteMessage.data["title"]?.let { URLDecoder.decode(it, StandardCharsets.UTF_8.toString()) }
            val body = remoteMessage.data["body"]?.let { URLDecoder.decode(it, StandardCharsets.UTF_8.toString()) }
            val linkType = remoteMessage.data["linkType"]
            val linkUrl = remoteMessage.data["linkUrl"]
            val imgUrl = remoteMessage.data["imgUrl"]
            val bigImgUrl = remoteMessage.data["bigImgUrl"]
            var smallTitle = remoteMessage.data["smallTitle"]
            if (smallTitle != null && smallTitle.isNotEmpty()) {
                smallTitle = URLDecoder.decode(smallTitle, StandardCharsets.UTF_8.toString())
            }
            var smallBody = remoteMessage.data["smallBody"]
            if (smallBody != null && smallBody.isNotEmpty()) {
                smallBody = URLDecoder.decode(smallBody, StandardCharsets.UTF_8.toString())
            }
            val textType = remoteMessage.data["text_type"]
            val gubun = remoteMessage.data["gubun"]

            // gubun 값이 없거나 "1"이면 일반 푸시 설정, 그 외에는 출석 푸시 설정을 따른다
            if (gubun != null && gubun != "1") {
                // Attendance pushes default to off. With gubun = "0" and the attendance preference
                // never written, getBoolean returns false and the message is dropped. General
                // pushes, including those with no gubun, default to on.
                if (!getSharedPreferences(getString(R.string.key_pref_name), 0).getBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", false)) {
                    return
                }
            } else {
                if (!getSharedPreferences(getString(R.string.key_pref_name), 0).getBoolean("PREFERENCE_KEY_FCM_ONOFF", true)) {
                    return
                }
            }

            // EXTRA_INTENT_TYPE_MESSAGE marks this work as a message rather than a registration.
            // Title, body and both small variants were decoded above, and the other values pass
            // through unchanged.
            val data = Data.Builder()
            data.putInt(EXTRA_INTENT_TYPE, EXTRA_INTENT_TYPE_MESSAGE)
            data.putString(EXTRA_FCM_DATA_KEY_PUSHID, pushId)
            data.putString(EXTRA_FCM_DATA_KEY_TITLE, title)
            data.putString(EXTRA_FCM_DATA_KEY_BODY, body)
            data.putString(EXTRA_FCM_DATA_KEY_LINKTYPE, linkType)
            data.putString(EXTRA_FCM_DATA_KEY_LINKURL, linkUrl)
            data.putString(EXTRA_FCM_DATA_KEY_IMGURL, imgUrl)
            data.putString(EXTRA_FCM_DATA_KEY_BIGIMGURL, bigImgUrl)
            data.putString(EXTRA_FCM_DATA_KEY_TITLE_SMALL, smallTitle)
            data.putString(EXTRA_FCM_DATA_KEY_BODY_SMALL, smallBody)
            data.putString(EXTRA_FCM_DATA_KEY_TEXT_TYPE, textType)

            // 알림 처리는 WorkManager 작업으로 넘긴다
            val request = OneTimeWorkRequest.Builder(FCMNotificationWorker::class.java)
                    .setInputData(data.build())
                    .build()

            // The request has no constraints, and onMessageReceived returns without waiting for
            // the notification to be built.
            WorkManager.getInstance(baseContext).enqueue(request)
        }
    }

    /**
     * Called if the FCM registration token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the FCM registration 
     * token is initially generated so this is where you would retrieve the token. 
     * 
     * */
    override fun onNewToken(token: String) {

        LogUtil.d(TAG, "Refreshed token: $token")

        // 토큰을 서버로 재등록
        AndroidUtil.initAdId(this, object : InterfaceGetAdID {
            // Registration waits for this callback, so the token is neither stored nor sent until
            // an advertising id is delivered.
            override fun getAdID(adId: String) {
                sendRegistrationToServer(adId, token)
            }
        })

    }

    private fun handleNow() {
        LogUtil.d(TAG, "Short lived task is done.")
    }

    /**
     * Persist token as well
     * @param token new Token String
     */
    private fun sendRegistrationToServer(adId: String, token: String) {
        // The intent carries type EXTRA_INTENT_TYPE_REG (1) together with the token and the
        // advertising id. The explicit component below targets FCMNotificationJobService.
        var mIntent = Intent()
        mIntent.putExtra(EXTRA_INTENT_TYPE, EXTRA_INTENT_TYPE_REG)
        mIntent.putExtra(EXTRA_TOKEN_ID, token)
        mIntent.putExtra(EXTRA_AD_ID, adId)

        val pref = getSharedPreferences(getString(R.string.key_pref_name), 0)
        val editor = pref.edit()

        // Stores the latest token under PREFERENCE_KEY_FCM_TOKENID. apply writes to disk
        // asynchronously, so the enqueue below does not wait for the write to finish.
        editor.putString("PREFERENCE_KEY_FCM_TOKENID", token)
        editor.apply()

        mIntent.setComponent(ComponentName(packageName, FCMNotificationJobService::class.java.name))
        FCMNotificationJobService.enqueueWork(App.appContext, mIntent)
    }
}
