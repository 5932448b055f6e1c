/*
 * Exposes methods that a WebView page calls from JavaScript to move between screens, share text,
 * open other apps, read package, version and ad-id data, keep login cookies and set
 * push-notification preferences. Many methods do no work of their own: they post a Message with a
 * what code to the callback Handler, and the hosting screen acts on it. The rest act directly on
 * the held activity, its SharedPreferences or outside services. JavascriptInterface methods run on
 * a WebView background thread, so UI work is handed over through the Handler, runOnUiThread or
 * webview.post. The activity must be set before the page calls in, because most methods
 * dereference it with !!.
 */
package com.sydabex.shop.bridge

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.sydabex.shop.App
import com.sydabex.shop.MainActivity
import com.sydabex.shop.R
import com.sydabex.shop.SettingActivity
import com.sydabex.shop.SettingAlarmActivity
import com.sydabex.shop.SimpleWebViewActivity
import com.sydabex.shop.service.FCMNotificationJobService
import com.sydabex.shop.settings.ActivityCallbackType
import com.sydabex.shop.ui.CommonDialog
import com.sydabex.shop.utils.AndroidUtil
import com.sydabex.shop.utils.LogUtil
import com.google.firebase.messaging.FirebaseMessaging

import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import tech.notifly.Notifly

/**
 * One instance serves one WebView; its JavaScript-visible surface is every method marked
 * JavascriptInterface, and the rest is internal state.
 */
class AndroidWebViewBridge {
    /**
     * 웹뷰 컨트롤용 핸들러
     */
    var callback: Handler? = null

    /**
     * Both fields are nullable; methods that use let or ?. do nothing when they are null, while
     * those that use !! throw.
     */
    private var webview: WebView? = null
    private var activity: AppCompatActivity? = null

    /**
     * Leaves callback null, so orgUrlReload, homeLoad and mybagCount throw on callback!!, while
     * setTopTitle and controllGNB skip sending.
     */
    constructor(activity: AppCompatActivity?, webview: WebView?) {
        this.webview = webview
        this.activity = activity
    }

    constructor(
        activity: AppCompatActivity?,
        webview: WebView?,
        callback: Handler?
    ) {
        this.webview = webview
        this.activity = activity
        this.callback = callback
    }

    /**
     * 웹뷰 태그에 저장된 url 로 재조회 요청을 핸들러에 전달
     */
    @JavascriptInterface
    fun orgUrlReload() {
        webview?.let {
            // The WebView tag must hold a String; a null or non-String tag makes this cast throw
            // before any message is sent.
            val url = it.tag as String

            val msg = Message()
            msg.what = ActivityCallbackType.LOAD_URL
            msg.obj = url

            // Sent only when webview is set; with a null webview the whole call does nothing.
            callback!!.sendMessage(msg)
        }
    }

    /**
     * 초기화면 재호출( 웹뷰 인덱스 재호출)
     */
    @JavascriptInterface
    fun homeLoad() {
        // The home address comes from the url_main string resource, and the handler loads it under
        // the same LOAD_URL code as orgUrlReload.
        activity!!.getString(R.string.url_main).let { url ->
            val msg = Message()
            msg.what = ActivityCallbackType.LOAD_URL
            msg.obj = url
            callback!!.sendMessage(msg)
        }
    }

    @JavascriptInterface
    fun mybagCount(count: String) {
        LogUtil.i("mybagCount called : count = $count")
        // The count is forwarded as the raw string; any parsing is left to the handler.
        val msg = Message()
        msg.what = ActivityCallbackType.UI_UPDATE_MYBAG_COUNT
        msg.obj = count
        callback!!.sendMessage(msg)
    }

    /**
     * 액티비티 종료
     */
    @JavascriptInterface
    fun activityFinish() {
        activity?.let { it.finish() }
    }

    @JavascriptInterface
    fun launchMarket(appId: String) {
        activity?.let {
            val marketLaunch = Intent(Intent.ACTION_VIEW)
            marketLaunch.data = Uri.parse("market://details?id=$appId")
            it.startActivity(marketLaunch)
        }
    }

    @JavascriptInterface
    fun launchWebBrowser(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        activity!!.startActivity(intent)
    }

    @JavascriptInterface
    fun launchScheme(schemeUrl: String, marketUrl: String?) {
        // Tries the app scheme first; any exception, such as no activity resolving the scheme,
        // falls through to the store fallback.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            activity!!.startActivity(intent)
        } catch (e: Exception) {
            LogUtil.e(e)
            // 스토어 주소가 없으면 열 화면이 없다.
            if (marketUrl == null) return
            // The fallback uses the same NEW_TASK and MULTIPLE_TASK flags as the scheme intent.
            val marketLaunch = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(marketUrl)
            )
            marketLaunch.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            activity!!.startActivity(marketLaunch)
        }
    }

    @JavascriptInterface
    fun sendShareIntentText(text: String, url: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // Text and url are joined by a newline into one extra, so "a" and "b" become "a\nb".
        intent.putExtra(Intent.EXTRA_TEXT, "$text\n$url")
        activity?.startActivity(Intent.createChooser(intent, "공유하기"))
    }

    @JavascriptInterface
    fun sendShareIntentText(text: String?) {
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, text)
            sendIntent.type = "text/plain"
            activity?.let {
                it.startActivity(Intent.createChooser(sendIntent, activity?.getString(R.string.string_share)))
            }
        } catch (e: Exception) {
            LogUtil.e()
        }
    }

    /**
     * 기기에 설치된 패키지 목록 조회
     */
    @JavascriptInterface
    fun getInstalledPackageList(): String {
        // Lists every package the PackageManager returns, building one JSON object per package
        // with its name, versionCode and versionName.
        val pm = activity!!.packageManager
        val packageInfo = pm.getInstalledPackages(0)
        val date = JSONArray()
        for (i in packageInfo.indices) {
            val dateJson = JSONObject()
            try {
                dateJson.put("packageName", packageInfo[i].packageName)
                dateJson.put("packageVersionCode", packageInfo[i].versionCode)
                dateJson.put(
                    "packageVersionName",
                    packageInfo[i].versionName
                )
            } catch (e: JSONException) {
                e.printStackTrace()
                // On a JSONException the loop stops, and the packages gathered so far are still
                // returned.
                break
            }
            date.put(dateJson)
        }
        return date.toString()
    }

    /**
     * 지정한 패키지 정보 조회
     *
     * @param packageName
     */
    @JavascriptInterface
    fun getPackageInfo(packageName: String): String {
        LogUtil.d("getPackageInfo($packageName) 호출")
        val pm = activity!!.packageManager
        val packageInfo = pm.getInstalledPackages(0)
        val date = JSONObject()
        var isFind = false
        // The match ignores case, and the loop keeps scanning after a hit, so a later match
        // overwrites the earlier values.
        for (i in packageInfo.indices) {
            if (packageInfo[i].packageName.equals(packageName, ignoreCase = true)) {
                try {
                    // This method reports longVersionCode, unlike getInstalledPackageList, which
                    // reports versionCode.
                    date.put(
                        "packageVersionCode",
                        packageInfo[i].longVersionCode
                    )
                    date.put(
                        "packageVersionName",
                        packageInfo[i].versionName
                    )
                    isFind = true
                } catch (e: JSONException) {
                    e.printStackTrace()
                    break
                }
            }
        }
        val rtn: String
        if (isFind) {
            rtn = date.toString()
        } else {
            // A package that is not found yields an empty string, not an empty JSON object.
            rtn = ""
        }
        return rtn
    }

    /**
     * adId 요청
     */
    @JavascriptInterface
    fun getAdId(): String {
        return App.adId
    }

    /**
     * OS알림 체크값 확인
     */
    @JavascriptInterface
    fun getOSAlarmCheck(): Boolean {
        return AndroidUtil.checkOSAlrim(activity!!)
    }

    /**
     * [설정][화면이동] OS 알림 설정 페이지 이동
     */
    @JavascriptInterface
    fun moveOSAlarmSetting() {
        CommonDialog.moveAlarmSettingActivity(activity!!)
    }

    @JavascriptInterface
    fun moveOSAlarmSettingDialog() {
        CommonDialog.showSettingAlramGuidDialog(activity!!)
    }

    /**
     * [화면이동] 앱알림 설정 화면 이동
     */
    @JavascriptInterface
    fun moveAlarmSettingActivity() {
        val intent = Intent(activity!!, SettingAlarmActivity::class.java)
        activity!!.startActivity(intent)
    }

    /**
     * [설정] 앱가이드 푸시 / 출석알림 on off 값 반환
     */
    @JavascriptInterface
    fun getFCMOnOff(gubun: Int): Boolean {
        // gubun 1 reads the general push flag, which defaults to true; any other value reads the
        // attendance flag, which defaults to false.
        val prefs = activity!!.getSharedPreferences(
            activity!!.getString(R.string.key_pref_name),
            Context.MODE_PRIVATE
        )
        if (gubun == 1) {
            return prefs.getBoolean("PREFERENCE_KEY_FCM_ONOFF", true)
        }
        return prefs.getBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", false)
    }

    /**
     * MainActivity 쪽으로 쿠키 동기화 요청
     */
    @JavascriptInterface
    fun cookieSync() {

        try {
            // The sync runs only while a MainActivity instance exists; any exception is logged and
            // not passed back to the page.
            if (MainActivity.instance != null) {
                MainActivity.cookieSync()
            }
        } catch (e: Exception) {
            LogUtil.e()
        }
    }

    /**
     * 어카운트 정보 받아서 처리 함수
     */
    @JavascriptInterface
    fun setAccountLoginSuccess() {
        try {
            LogUtil.d(
                TAG,
                "setAccountLoginSuccess::webView = $webview"
            )

            // The work runs on MainActivity's UI thread because WebView.getUrl must be called
            // there; a null instance throws here, and the outer catch logs it.
            MainActivity.instance!!.runOnUiThread(Runnable {
                try {
                    var cookies: String? = null
                    if (webview != null) {
                        LogUtil.d(
                            TAG,
                            "setAccountLoginSuccess::webView.getUrl() = " + webview!!.url
                        )
                        // Cookies are read for the page's current URL and URL-decoded as UTF-8; if
                        // there is no cookie, decode throws and the inner catch logs it, so
                        // App.setLogin is skipped.
                        cookies = CookieManager.getInstance()
                            .getCookie(webview!!.url)
                        cookies = URLDecoder.decode(cookies, "utf-8")

                    } else { //webview null 일경우대
                        // Without a WebView, cookies are read for the api domain resource instead;
                        // App.setLogin then receives a null URL.
                        cookies =
                            CookieManager.getInstance().getCookie(activity!!.getString(R.string.url_api_domain))
                        cookies = URLDecoder.decode(cookies, "utf-8")
                    }
                    LogUtil.d(
                        TAG, "setAccountLoginSuccess::로그인 성공 쿠키 수신"
                    )

                    //로그인 쿠키값을 넘긴다.
                    App.setLogin(webview?.url, cookies)
                    LogUtil.d(
                        TAG,
                        "setAccountLoginSuccess::activity = $activity"
                    )

                } catch (e: Throwable) {
                    LogUtil.e(e)
                }
            })
        } catch (e: Throwable) {
            LogUtil.e(e)
        }
    }

    /**
     * 로그아웃 함수
     */
    @JavascriptInterface
    fun setLogout() {
        try {
            LogUtil.d(
                TAG, "setLogout::webView = $webview"
            )

            // Uses App.appContext instead of activity, so it works even when the bridge holds no
            // activity.
            val prefs =
                App.appContext!!.getSharedPreferences(
                    App.appContext!!.getString(R.string.key_pref_name),
                    Context.MODE_PRIVATE
                )
            val editor = prefs.edit()
            // Writing null removes the stored login cookie; apply saves it asynchronously. Cookies
            // held by CookieManager are not touched here.
            editor.putString("PREFERENCE_KEY_LOGIN_COOKIES", null)
            editor.apply()
        } catch (e: Throwable) {
            LogUtil.e(e)
        }
    }

    /**
     * 앱 버전코드 반환
     */
    @JavascriptInterface
    fun getAppVersionCode(): String {
        // The numeric version code is turned into a String for the page.
        val value = AndroidUtil.getPackageVersionCode(
            activity!!.baseContext
        ).toString()
        LogUtil.d(TAG, "getAppVersionCode::$value")
        return value
    }

    /**
     * 앱 버전명 반환
     */
    @JavascriptInterface
    fun getAppVersion(): String {
        val value = AndroidUtil.getPackageVersion(activity!!.baseContext)
        LogUtil.d(TAG, "getAppVersion::$value")
        return value
    }

    /**
     * [설정] 앱설정페이지 이동
     */
    @JavascriptInterface
    fun startActivitySetting() {
        val intent = Intent(activity, SettingActivity::class.java)
        activity!!.startActivity(intent)
    }

    @JavascriptInterface
    fun setTopTitle(title: String) {
        // Uses SimpleWebViewActivity's what code, so only a handler that knows that code acts on
        // it; without a callback the title is dropped.
        if (callback != null) {
            val msg = Message()
            msg.what = SimpleWebViewActivity.MSG_WHAT_SET_TOP_TITLE
            msg.obj = title
            callback!!.sendMessage(msg)
        }
    }

    /**
     * [GNB][설정]
     * GNB 포워딩 타입 설정값 변경
     *
     * @param jsonStr
     */
    @JavascriptInterface
    fun controllGNB(jsonStr: String) {
        // The JSON string is passed unparsed; the handler that reads it must parse it.
        if (callback != null) {
            val msg = Message()
            msg.what = ActivityCallbackType.MSG_WHAT_CONTROLL_GNB
            msg.obj = jsonStr
            callback!!.sendMessage(msg)
        }
    }

    /**
     * [설정] 앱가이드 출석체크 푸시 알림 토글 설정
     * 1.알림 토글이 조건에 만족할 경우 FCM 토큰 요청처리.
     * 2.토글 설정 후 웹뷰의 methodName 함수에 adId 전달
     */
    @JavascriptInterface
    fun requestPermissionAlarm(methodName: String, gubun: Int) {
        // Nothing happens without an activity. If OS notifications are off, only the guide dialog
        // is shown and the page gets no callback.
        if (activity != null) {
            if (!AndroidUtil.checkOSAlrim(activity!!)) {
                CommonDialog.showSettingAlramGuidDialog(activity!!)
            } else {
                val prefs = activity!!.getSharedPreferences(
                    activity!!.getString(R.string.key_pref_name),
                    Context.MODE_PRIVATE
                )
                // gubun 2 checks the attendance flag, which defaults to false; any other value
                // checks the general flag, which defaults to true. When the flag is already on,
                // only the JavaScript callback runs.
                val isFcmOnOff = if (gubun == 2) {
                    prefs.getBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", false)
                } else {
                    prefs.getBoolean("PREFERENCE_KEY_FCM_ONOFF", true)
                }
                //fcm on off 가 기존에 설정되어 있는지 판단.
                if (!isFcmOnOff) { //fcm 토글 최초 설정이라면

                    //앱알림 수신 설정 값 저장
                    val editor = prefs.edit()
                    // Example: with gubun 2, attendance false and general true, only attendance
                    // turns on, no toast is shown, and a token is still requested.
                    if (gubun == 2) {
                        editor.putBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", true)
                    }
                    // This reads the stored value, since the edit has not been applied yet; the
                    // toast appears only when the general flag is switched on.
                    if (!prefs.getBoolean("PREFERENCE_KEY_FCM_ONOFF", true)) {
                        editor.putBoolean("PREFERENCE_KEY_FCM_ONOFF", true)


                        //최초설정에 의한 알림 수신 시작일 지정
                        val dateFormat = SimpleDateFormat(
                            "yyyy.MM.dd",
                            Locale.KOREA
                        )
                        val date = dateFormat.format(Calendar.getInstance().time)
                        // trimIndent removes the leading blank line added by "\n", leaving today's
                        // yyyy.MM.dd date followed by the resource text.
                        val msg = ("\n" + date + activity!!.getString(R.string.setting_result_msg_fcm_registered)).trimIndent()
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    }
                    editor.apply()

                    //푸시 토큰 요청
                    FirebaseMessaging.getInstance().token
                        .addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                // A failed token request ends silently; no job is queued.
                                return@addOnCompleteListener
                            }
                            val tokenId = task.result

                            /**
                             * jobService Enqueue
                             */
                            val intent = Intent()
                            // The job gets type 1, the new FCM token and the current ad id, and is
                            // queued under App.appContext.
                            intent.putExtra(
                                "type",
                                1
                            )
                            intent.putExtra(
                                "tokenId",
                                tokenId
                            )
                            intent.putExtra(
                                "adId",
                                getAdId()
                            )
                            // The component names FCMNotificationJobService in this app's package
                            // so that enqueueWork can target it.
                            intent.component = ComponentName(
                                activity!!.packageName,
                                FCMNotificationJobService::class.java.name
                            )

                            FCMNotificationJobService.enqueueWork(
                                App.appContext,
                                intent
                            )
                        }
                }
                // Posted to the WebView so that loadUrl runs on its thread. It runs without
                // waiting for the token task, and methodName is inserted as given: "onAlarm" with
                // ad id "abc" gives javascript:onAlarm("abc");.
                webview?.post {
                    val url = "javascript:" + methodName + "(\"" + getAdId() + "\");"
                    webview?.loadUrl(url)
                }
            }
        }
    }

    @JavascriptInterface
    fun movePedometer() {
    }

    @JavascriptInterface
    fun setUserIdNotifly(userId: String?) {
        activity?.let {
            // The page's user id is passed through as given, including null.
            Notifly.setUserId(it, userId)
        }
    }

    @JavascriptInterface
    fun removeUserIdNotifly() {
        activity?.let {
            // Passes a null user id to Notifly.
            Notifly.setUserId(it, null)
        }
    }

    @JavascriptInterface
    fun setUserPropertiesNotifly(key: String, value: String) {
        activity?.let {
            // Each call sends a single key and value as a one-entry map.
            Notifly.setUserProperties(it, mapOf(key to value))
        }
    }

    companion object {
        /**
         * Prefix that the methods pass to LogUtil for their log lines.
         */
        private const val TAG = "[AndroidWebViewBridge]"
    }
}
