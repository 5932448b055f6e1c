/*
 * Runs queued background work that either shows a push notification or sends a device token
 * registration through Retrofit. enqueueWork passes an intent to onHandleWork, which branches on
 * the integer "type" extra. Type 0 reports receipt of the push, reads its texts and link from
 * extras, downloads the image URLs with getBitmapfromUrl, writes a preference flag and calls
 * sendNotificationCustom. Type 1 posts the token and ad id. sendNotificationCustom uses the
 * decorated custom-view builder on API 31 and up and the legacy custom-view builder below that;
 * both open FCMNotificationGatewayActivity on tap and post the notification under the push id.
 */
package com.sydabex.shop.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.sydabex.shop.App
import com.sydabex.shop.FCMNotificationGatewayActivity
import com.sydabex.shop.R
import com.sydabex.shop.getPendingIntentFlags
import com.sydabex.shop.utils.DateUtil
import com.sydabex.shop.utils.LogUtil
import com.sydabex.shop.utils.StringUtils
import com.sydabex.shop.utils.http.APIInterface
import com.sydabex.shop.utils.http.RetrofitCreator
import java.net.HttpURLConnection
import java.net.URL
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * FCM을 이용한 푸시 서비스 처리용 Background Job Service(JobIntentService extends Service)
 */
class FCMNotificationJobService : JobIntentService() {
    /**
     * Static entry points, so callers can queue work and post notifications without an instance of
     * the service.
     */
    companion object {
        /**
         * JobIntentService uses this id to identify the work for this class, so every enqueueWork
         * call for it passes the same value.
         */
        const val JOB_ID = 1000
        @JvmStatic
        fun enqueueWork(context: Context?, work: Intent?) {
            // Both arguments are forced non-null with !!, so a null context or intent throws
            // NullPointerException here and nothing is queued. Queued work runs later on a
            // background thread in onHandleWork.
            enqueueWork(context!!, FCMNotificationJobService::class.java, JOB_ID, work!!)
        }

        /**
         * 유니코드 정보를 받아 해당하는 이모티콘을 반환한다.
         * @param originalUnicode 유니코드 정보
         * @return 이모티콘 문자열
         */
        private fun getEmoticon(originalUnicode: Int): String {
            // Character.toChars gives one char for a code point up to U+FFFF and a surrogate pair
            // above it, so 128512 becomes a two-char string. An invalid code point throws
            // IllegalArgumentException.
            return String(Character.toChars(originalUnicode))
        }

        /**
         * Hex형태, Dex 형태 두가지 모두의 유니코드 문자열을 변환한다.
         * @param message 원문메세지
         * @return 이모티콘으로 변환된 문자열
         */
        private fun convertEmoji(message: String?): String? {
            // Hex conversion must run first. "&#x1F600;" also starts with "&#", and
            // convertDexEmoji would pass "x1F600" to Integer.valueOf, which throws
            // NumberFormatException.
            val tmpMessage = convertHexEmoji(message)
            // A null message stays null through both steps, because each converter returns null on
            // null input.
            return convertDexEmoji(tmpMessage)
        }

        /**
         * HEX형태 이모티콘 문자열을 변환한다.
         * @param message 원문메세지
         * @return 이모티콘으로 변환된 문자열
         */
        private fun convertHexEmoji(message: String?): String? {
            // Null input is returned unchanged, which lets convertEmoji chain the two converters
            // without its own null check.
            if (message == null) {
                return null
            }
            var idx: Int
            var toIdx: Int
            var word: String
            var hexWord: String
            var tmpUnicode: Int
            var tmpMessage: String = message
            // idx is where the next "&#x" starts and toIdx is the first ";" at or after it. If no
            // ";" follows, toIdx is -1, the check below fails, and that reference is left as it
            // is.
            idx = tmpMessage.indexOf("&#x")
            while (idx >= 0) {
                toIdx = tmpMessage.indexOf(";", idx)
                if (toIdx > idx) {
                    // word is the whole reference including "&#x" and ";", and it is the text that
                    // gets replaced.
                    word = tmpMessage.substring(idx, toIdx + 1)
                    hexWord = tmpMessage.substring(idx + 2, toIdx)
                    // This turns the "x…" body into a "0x…" literal that Integer.decode reads as
                    // hexadecimal. For example, "&#x1F600;" gives "x1F600", then "0x1F600", then
                    // 128512.
                    hexWord = "0$hexWord"
                    // Integer.decode throws NumberFormatException if anything between "x" and ";"
                    // is not a hex digit. For example, "&#x1F600 hi;" gives "0x1F600 hi", and the
                    // exception leaves this method uncaught.
                    tmpUnicode = Integer.decode(hexWord)
                    // The reference is turned into a regex, so replace swaps every copy of the
                    // same reference in one pass. For "&#x1F600;&#x1F600;", both copies change on
                    // the first match.
                    tmpMessage = tmpMessage.replace(word.toRegex(), getEmoticon(tmpUnicode))
                }
                // The search resumes three characters after the previous start, which moves past a
                // reference that was left in place because no ";" closed it.
                idx = tmpMessage.indexOf("&#x", idx + 3)
            }
            return tmpMessage
        }

        /**
         * DEX형태의 이모티콘 문자열을 변환한다.
         * Dex는 스트링형태의 10진수 포맷이다.
         * ex) `&#30023;`
         * @param message 원문메세지
         * @return 이모티콘으로 변환된 문자열
         */
        private fun convertDexEmoji(message: String?): String? {
            if (message == null) {
                return null
            }
            var idx: Int
            var toIdx: Int
            var word: String
            var dexWord: String
            var tmpUnicode: Int
            var tmpMessage: String = message
            // When called through convertEmoji, hex references are already gone. Any "&#" still
            // here is expected to start a decimal reference.
            idx = tmpMessage.indexOf("&#")
            while (idx >= 0) {
                // As in convertHexEmoji, a "&#" with no later ";" gives toIdx = -1 and is skipped
                // without change.
                toIdx = tmpMessage.indexOf(";", idx)
                if (toIdx > idx) {
                    word = tmpMessage.substring(idx, toIdx + 1)
                    dexWord = tmpMessage.substring(idx + 2, toIdx)
                    // The text between "&#" and ";" must be decimal digits. For example,
                    // "&#128512;" gives 128512; anything else makes Integer.valueOf throw
                    // NumberFormatException out of this method.
                    tmpUnicode = Integer.valueOf(dexWord)
                    // Every copy of the same decimal reference is replaced at once, because the
                    // whole word is used as the pattern.
                    tmpMessage = tmpMessage.replace(word.toRegex(), getEmoticon(tmpUnicode))
                }
                // The search resumes two characters after the previous start, which moves past a
                // reference that was not converted.
                idx = tmpMessage.indexOf("&#", idx + 2)
            }
            return tmpMessage
        }

        /**
         * AOS 버전에 따라 사용자 정의 알림 생성을 위한 전송을 한다.
         * @param context App Context
         * @param messageTitleParam 메세지 타이틀
         * @param messageBodyParam 메세지 내용
         * @param pushId 푸시 아이디
         * @param linkType 링크 타입
         * @param linkUrl 해당 Url
         * @param largeIcon 대표 아이콘 이미지
         * @param bigImg 크게 표시될 이미지
         * @param smallTitleParam 작게 표시될 타이틀
         * @param smallContentsParam 작게 표시될 내용
         * @param textType 표시되는 텍스트 형태 (L:크게)
         */
        fun sendNotificationCustom(context: Context, messageTitleParam: String?, messageBodyParam: String?,
                                   pushId: Int, linkType: String?, linkUrl: String?, largeIcon: Bitmap?, bigImg: Bitmap?,
                                   smallTitleParam: String?, smallContentsParam: String?, textType: String?) {
            // Build.VERSION_CODES.S is API 31. At that level and above, the decorated layouts are
            // used. Below it, the legacy layouts are used, which also write their own time text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                sendDecoratedNotificationCustom(context, messageTitleParam, messageBodyParam, pushId, linkType, linkUrl, largeIcon,
                        bigImg, smallTitleParam, smallContentsParam, textType)
            } else {
                sendLegacyNotificationCustom(context, messageTitleParam, messageBodyParam, pushId, linkType, linkUrl, largeIcon, bigImg,
                        smallTitleParam, smallContentsParam, textType)
            }
        }

        /** Android S 미만 버전의 사용자 정의 알림 생성 및 전송  */
        fun sendLegacyNotificationCustom(context: Context, messageTitleParam: String?, messageBodyParam: String?,
                                         pushId: Int, linkType: String?, linkUrl: String?, largeIcon: Bitmap?,
                                         bigImg: Bitmap?, smallTitleParam: String?, smallContentsParam: String?,
                                         textType: String?) {
            var messageTitle = messageTitleParam
            var messageBody = messageBodyParam
            var smallTitle = smallTitleParam
            var smallContents = smallContentsParam
            val os = Build.VERSION.SDK_INT
            // A tap opens FCMNotificationGatewayActivity with linkUrl, linkType and pushId as
            // extras. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
            // non-activity context.
            val intent = Intent(context, FCMNotificationGatewayActivity::class.java)
            intent.putExtra("linkUrl", linkUrl)
            intent.putExtra("linkType", linkType)
            intent.putExtra("pushId", pushId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // pushId is the request code, so pushes with different ids get separate
            // PendingIntents. With FLAG_UPDATE_CURRENT, a later push with the same id replaces the
            // extras of the earlier one.
            val pendingIntent = PendingIntent.getActivity(context, pushId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT.getPendingIntentFlags())
            val channelId = App.CHANNEL_ID
            val pushIdParity = pushId % 2
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // With auto-cancel, the notification is removed when the user taps it.
            val builder = NotificationCompat.Builder(context, channelId)
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(R.mipmap.icon_small)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
            // When a big image exists, custom RemoteViews are used for the collapsed and expanded
            // views. Otherwise the builder's standard title and text are set.
            if (bigImg != null) {
                // The same DateUtil.aTime text is written into notification_time in both legacy
                // layouts.
                val TIME_FORMAT = DateUtil.aTime
                val remoteViews = RemoteViews(context.packageName,
                        R.layout.notification_custom_small)
                remoteViews.setTextViewText(R.id.notification_time, TIME_FORMAT)
                // The collapsed view prefers the small title and contents and falls back to the
                // main title and body when they are null or empty. For example, smallTitle ""
                // shows messageTitle. The expanded view below always shows the main title and
                // body.
                if (smallTitle != null && smallTitle.isNotEmpty()) {
                    remoteViews.setTextViewText(R.id.notification_content_title, smallTitle)
                } else {
                    remoteViews.setTextViewText(R.id.notification_content_title, messageTitle)
                }
                if (smallContents != null && smallContents.isNotEmpty()) {
                    remoteViews.setTextViewText(R.id.notification_content_text, smallContents)
                } else {
                    remoteViews.setTextViewText(R.id.notification_content_text, messageBody)
                }
                remoteViews.setImageViewBitmap(R.id.notification_content_image, bigImg)
                builder.setCustomContentView(remoteViews)
                val remoteViewLarge = RemoteViews(context.packageName,
                        R.layout.notification_custom_large)
                remoteViewLarge.setTextViewText(R.id.notification_time, TIME_FORMAT)
                remoteViewLarge.setTextViewText(R.id.notification_content_title, messageTitle)
                remoteViewLarge.setTextViewText(R.id.notification_content_text, messageBody)
                // setBitmap with the method name "setImageBitmap" calls ImageView.setImageBitmap
                // through RemoteViews reflection. This has the same effect as the
                // setImageViewBitmap call used for the collapsed view.
                remoteViewLarge.setBitmap(R.id.notification_content_image, "setImageBitmap", bigImg)
                builder.setCustomBigContentView(remoteViewLarge)
            } else {
                // Only the exact string "L" picks the big-text layout. A null or any other value
                // shows just the main title and body.
                if (textType == "L") {
                    if (smallTitle != null && smallTitle.isNotEmpty()) {
                        builder.setContentTitle(smallTitle)
                    } else {
                        builder.setContentTitle(messageTitle)
                    }
                    if (smallContents != null && smallContents.isNotEmpty()) {
                        builder.setContentText(smallContents)
                    } else {
                        builder.setContentText(messageBody)
                    }
                    // The expanded big text shows the full messageBody, with smallTitle as its
                    // title, while the collapsed line uses the fallback choices above.
                    builder.setStyle(
                            NotificationCompat.BigTextStyle().bigText(messageBody).setBigContentTitle(smallTitle))
                } else {
                    builder.setContentTitle(messageTitle)
                    builder.setContentText(messageBody)
                }
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From API 26, a notification posted to a channel that does not exist is not shown, so
            // the channel is created before notify. Creating it again with the same id does not
            // reset importance the user has changed.
            if (os >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(channelId, "알림",
                        NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // pushId is also the notification id, so a later push with the same id replaces the
            // one already shown instead of adding another.
            notificationManager.notify(pushId, builder.build())
        }

        /** Android S(API 31 이상) 장식형 알림 사용 */
        fun sendDecoratedNotificationCustom(context: Context, messageTitleParam: String?, messageBodyParam: String?,
                                            pushId: Int, linkType: String?, linkUrl: String?, largeIcon: Bitmap?,
                                            bigImg: Bitmap?, smallTitleParam: String?, smallContentsParam: String?,
                                            textType: String?) {
            var messageTitle = messageTitleParam
            var messageBody = messageBodyParam
            var smallTitle = smallTitleParam
            var smallContents = smallContentsParam
            val os = Build.VERSION.SDK_INT
            val intent = Intent(context, FCMNotificationGatewayActivity::class.java)
            intent.putExtra("linkUrl", linkUrl)
            intent.putExtra("linkType", linkType)
            intent.putExtra("pushId", pushId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val pendingIntent = PendingIntent.getActivity(context, pushId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT.getPendingIntentFlags())
            val channelId = App.CHANNEL_ID
            val pushIdParity = pushId % 2
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // DecoratedCustomViewStyle keeps the system header around the custom views, and
            // setColor tints that header with colorAccent.
            val builder = NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.icon_small)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            // The decorated layouts get no time text, because the header from
            // DecoratedCustomViewStyle supplies it. Title and text follow the same fallback rules
            // as the legacy path.
            if (bigImg != null) {
                val TIME_FORMAT = DateUtil.aTime
                val remoteViews = RemoteViews(context.packageName, R.layout.notification_decorated_custom_small)
                if (smallTitle != null && smallTitle.isNotEmpty()) {
                    remoteViews.setTextViewText(R.id.notification_content_title, smallTitle)
                } else {
                    remoteViews.setTextViewText(R.id.notification_content_title, messageTitle)
                }
                if (smallContents != null && smallContents.isNotEmpty()) {
                    remoteViews.setTextViewText(R.id.notification_content_text, smallContents)
                } else {
                    remoteViews.setTextViewText(R.id.notification_content_text, messageBody)
                }
                remoteViews.setImageViewBitmap(R.id.notification_content_image, bigImg)
                builder.setCustomContentView(remoteViews)
                val remoteViewLarge = RemoteViews(context.packageName, R.layout.notification_decorated_custom_large)
                remoteViewLarge.setTextViewText(R.id.notification_content_title, messageTitle)
                remoteViewLarge.setTextViewText(R.id.notification_content_text, messageBody)
                remoteViewLarge.setBitmap(R.id.notification_content_image, "setImageBitmap", bigImg)
                builder.setCustomBigContentView(remoteViewLarge)
            } else {
                if (textType == "L") {
                    if (smallTitle != null && smallTitle.isNotEmpty()) {
                        builder.setContentTitle(smallTitle)
                    } else {
                        builder.setContentTitle(messageTitle)
                    }
                    if (smallContents != null && smallContents.isNotEmpty()) {
                        builder.setContentText(smallContents)
                    } else {
                        builder.setContentText(messageBody)
                    }
                    // A builder holds one style, so in the text-only "L" case BigTextStyle
                    // replaces DecoratedCustomViewStyle set above.
                    builder.setStyle(
                            NotificationCompat.BigTextStyle().bigText(messageBody).setBigContentTitle(smallTitle))
                } else {
                    builder.setContentTitle(messageTitle)
                    builder.setContentText(messageBody)
                }
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is created before posting, as in the legacy path.
            if (os >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(channelId, "알림",
                        NotificationManager.IMPORTANCE_HIGH)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            notificationManager.notify(pushId, builder.build())
        }
    }

    override fun onHandleWork(intent: Intent) {
        // If the intent has no "type" extra, the default 0 treats it as a push message.
        val type = intent.getIntExtra("type", 0)
        when (type) {
            0 -> {
                // The push id arrives as a string and may be null if the extra is missing.
                val pushId = intent.getStringExtra("EXTRA_FCM_DATA_KEY_PUSHID")
                try {
                    val receivedUrl = getString(R.string.url_received_push_log)
                    val receivedApiUser = String.format(receivedUrl, pushId)

                    // The receipt report is sent without waiting: enqueue runs asynchronously, and
                    // both callbacks ignore the result, so showing the notification never depends
                    // on it. The catch only covers errors thrown while building or queuing the
                    // call, such as !! on a null call.
                    val post = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
                    val call = post.requestGetFcmReceived(pushId)
                    call!!.enqueue(object : Callback<Void> {
                        override fun onResponse(call: Call<Void>, response: Response<Void>) {}

                        override fun onFailure(call: Call<Void>, t: Throwable) {}
                    })
                } catch (e: Exception) {
                    LogUtil.e("receivelog error: $e")
                }
                // tmpPushId is used later as both the notification id and the PendingIntent
                // request code.
                val tmpPushId = StringUtils.parseInt(pushId, 0)
                val tmpLinkType = intent.getStringExtra("EXTRA_FCM_DATA_KEY_LINKTYPE")
                var tmpLinkUrl = intent.getStringExtra("EXTRA_FCM_DATA_KEY_LINKURL")
                val tmpTextType = intent.getStringExtra("EXTRA_FCM_DATA_KEY_TEXT_TYPE")
                var tmpMessageTitle = intent.getStringExtra("EXTRA_FCM_DATA_KEY_TITLE")
                var tmpMessageBody = intent.getStringExtra("EXTRA_FCM_DATA_KEY_BODY")
                var tmpSmallTitle = intent.getStringExtra("EXTRA_FCM_DATA_KEY_TITLE_SMALL")
                var tmpSmallContents = intent.getStringExtra("EXTRA_FCM_DATA_KEY_BODY_SMALL")
                // If the link URL is missing, R.string.url_main is used, so a tap always carries a
                // URL.
                tmpLinkUrl = tmpLinkUrl ?: getString(R.string.url_main)
                val imgUrl = intent.getStringExtra("EXTRA_FCM_DATA_KEY_IMGURL")
                val largeImgUrl = intent.getStringExtra("EXTRA_FCM_DATA_KEY_BIGIMGURL")
                // The app name is used only when both titles are empty strings. A missing extra is
                // null, and null.equals("") is false, so a null title stays null.
                if (tmpMessageTitle.equals("", ignoreCase = true) && tmpSmallTitle.equals("", ignoreCase = true)) {
                    tmpMessageTitle = getString(R.string.app_name)
                    tmpSmallTitle = getString(R.string.app_name)
                }
                var bigImg: Bitmap? = null
                var largeIcon: Bitmap?
                if (largeImgUrl != null && !largeImgUrl.equals("", ignoreCase = true)) {
                    LogUtil.d("이미지 있다. : $largeImgUrl | $largeImgUrl")
                    bigImg = getBitmapfromUrl(largeImgUrl)
                }
                // With no icon URL, the launcher icon becomes the large icon. A failed icon
                // download leaves it null.
                largeIcon = if (imgUrl != null && !imgUrl.equals("", ignoreCase = true)) {
                    LogUtil.d("이미지 있다. : $imgUrl | $imgUrl")
                    getBitmapfromUrl(imgUrl)
                } else {
                    BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                }
                // SharedPreferences에 저장.
                val pref = getSharedPreferences(getString(R.string.key_pref_name), Context.MODE_PRIVATE)
                // apply saves the PREFERENCE_KEY_FCM_LOG_YN flag as false in the background,
                // without blocking the job.
                val prefEditor = pref.edit()
                prefEditor.putBoolean("PREFERENCE_KEY_FCM_LOG_YN", false)
                prefEditor.apply()

                // All push data has been resolved by this point, and the API-level choice is made
                // inside sendNotificationCustom.
                sendNotificationCustom(baseContext, tmpMessageTitle, tmpMessageBody, tmpPushId, tmpLinkType, tmpLinkUrl, largeIcon, bigImg, tmpSmallTitle, tmpSmallContents, tmpTextType)
            }
            1 -> {
                // Type 1 registers the device token.
                LogUtil.d("토큰 서버로 정보 보낸다.")

                val registeredUrl = getString(R.string.url_api_fcm_token_regist)
                val tokenId = intent.getStringExtra("tokenId")
                val adId = intent.getStringExtra("adId")
                val params = HashMap<String, String>()
                params["encphone"] = ""
                // tokenId and adId are forced non-null, so an intent missing either extra throws
                // NullPointerException before any request is made.
                params["reg_id"] = tokenId!!
                params["device_id"] = adId!!
                params["market"] = "A"
                params["app_path"] = "DIETSHOP"
                LogUtil.d("app info url = $registeredUrl")
                LogUtil.d(params.toString())
                try {
                    val post = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
                    val call = post.requestPostFcmTokenRegistered("", tokenId, adId, "A", "DIETSHOP", 1, "ON")
                    // Like the receipt report, this registration call is queued without waiting,
                    // and its result is ignored in both callbacks.
                    call!!.enqueue(object : Callback<Void> {
                        override fun onResponse(call: Call<Void>, response: Response<Void>) {}

                        override fun onFailure(call: Call<Void>, t: Throwable) {}
                    })
                } catch (e: Exception) {
                    LogUtil.e("서버 전송 실패: $e")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 작게 보기 알림 생성을 위한 전송을 한다.
     * @param messageTitle 메세지 타이틀
     * @param messageBody 메세지 내용
     * @param pushId 푸시 아이디
     * @param linkType 링크 타입
     * @param linkUrl 해당 Url
     * @param largeIcon 대표 아이콘 이미지
     * @param bigImg 크게 표시될 이미지
     * @param smallTitle 작게 표시될 타이틀
     * @param smallContents 작게 표시될 내용
     * @param textType 표시되는 텍스트 형태 (L:크게)
     */
    private fun sendNotification(messageTitle: String?, messageBody: String?, pushId: Int, linkType: String?,
                                 linkUrl: String?, largeIcon: Bitmap?, bigImg: Bitmap?, smallTitle: String?,
                                 smallContents: String?, textType: String?) {
        // This is the instance counterpart of the companion builders. It uses the service itself
        // as the Context and BigPictureStyle instead of custom RemoteViews.
        val intent = Intent(this, FCMNotificationGatewayActivity::class.java)
        intent.putExtra("linkUrl", linkUrl)
        intent.putExtra("linkType", linkType)
        intent.putExtra("pushId", pushId)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = PendingIntent.getActivity(this, pushId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT.getPendingIntentFlags())
        val channelId = App.CHANNEL_ID
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(this, channelId)
                .setLargeIcon(largeIcon)
                .setSmallIcon(R.mipmap.icon_small)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        // With a big image, the collapsed view shows the small fields with fallback, and the
        // expanded BigPictureStyle shows the image with the main title and the body as its
        // summary.
        if (bigImg != null) {
            if (smallTitle != null && smallTitle.isNotEmpty()) {
                builder.setContentTitle(smallTitle)
            } else {
                builder.setContentTitle(messageTitle)
            }
            if (smallContents != null && smallContents.isNotEmpty()) {
                builder.setContentText(smallContents)
            } else {
                builder.setContentText(messageBody)
            }
            builder.setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(bigImg).setBigContentTitle(messageTitle).setSummaryText(messageBody))
        } else {
            if (textType == "L") {
                if (smallTitle != null && smallTitle.isNotEmpty()) {
                    builder.setContentTitle(smallTitle)
                } else {
                    builder.setContentTitle(messageTitle)
                }
                if (smallContents != null && smallContents.isNotEmpty()) {
                    builder.setContentText(smallContents)
                } else {
                    builder.setContentText(messageBody)
                }
                builder.setStyle(
                        NotificationCompat.BigTextStyle().bigText(messageBody).setBigContentTitle(smallTitle))
            } else {
                builder.setContentTitle(messageTitle)
                builder.setContentText(messageBody)
            }
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created before posting because of the API 26 channel requirement
        // described for the companion builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, "알림",
                    NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationManager.notify(pushId, builder.build())
    }

    /**
     * URL 형태의 이미지를 Bitmap으로 다운로드 하는 메소드
     * @param imageUrl 이미지 url
     * @return bitmap 반환된 비트맵 이미지
     */
    fun getBitmapfromUrl(imageUrl: String?): Bitmap? {
        // Every failure returns null instead of throwing. A null or malformed URL, a non-HTTP
        // scheme failing the HttpURLConnection cast, or a connection or read error are all caught
        // here. decodeStream also returns null for data it cannot decode.
        return try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input = connection.inputStream
            // use closes the input stream once decoding finishes, and disconnect then releases the
            // connection.
            input.use { BitmapFactory.decodeStream(it) }.also { connection.disconnect() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
