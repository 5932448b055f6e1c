/*
 * Robolectric tests that launch MainActivity with the OnlineShop rule and call the
 * AndroidWebViewBridge that the main WebView exposes to page JavaScript. Each test checks the
 * effect of a call: intents started, URLs loaded, preferences written, dialogs and toasts shown,
 * and the Notifly user state. setUp clears the recorded WorkManager jobs before launching, so each
 * test counts only the work it enqueues itself. Checks whose effects appear only after the main
 * looper runs wait with TestHost.idleUntil.
 */
package com.sydabex.shop

import android.content.Intent
import android.provider.Settings
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.sydabex.shop.bridge.AndroidWebViewBridge
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import tech.notifly.Notifly

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWorkJobScheduler::class])
class AndroidWebViewBridgeTest {
    @get:Rule
    val shop = OnlineShop()
    private val api get() = shop.api
    private val app get() = TestHost.app
    private val prefs get() = TestHost.prefs
    private lateinit var main: MainActivity
    private lateinit var bridge: AndroidWebViewBridge

    @Before
    fun setUp() {
        ShadowWorkJobScheduler.enqueued.clear()
        main = TestHost.launch(MainActivity::class.java, Intent(app, MainActivity::class.java))
        // The bridge is fetched from the WebView under the interface name in
        // R.string.android_webview_bridge_name, the name that page scripts call it by.
        bridge = shadowOf(webView()).getJavascriptInterface(app.getString(R.string.android_webview_bridge_name)) as AndroidWebViewBridge
    }

    private fun webView() = main.findViewById<WebView>(R.id.dashin_webview)
    /**
     * Each call pops the next started intent, so assertions have to follow the order in which the
     * bridge started activities.
     */
    private fun started(): Intent = shadowOf(main).nextStartedActivity

    /** The device's advertising id, once the app's start has put it in App.adId. */
    private fun adIdFromStart(): String {
        // The expected id comes from the advertising id client of the test environment. The helper
        // then waits until the app's start has stored that same value in App.adId.
        val id = AdvertisingIdClient.getAdvertisingIdInfo(app).id!!
        assertTrue(TestHost.idleUntil { App.adId == id })
        return id
    }

    @Test
    fun pageCallsReachTheAppAndTheDevice() {
        webView().loadUrl("https://shop.vendor.example/goods.asp")
        bridge.homeLoad()
        // homeLoad replaces whatever page is open with R.string.url_main.
        assertTrue(TestHost.idleUntil { shadowOf(webView()).lastLoadedUrl == app.getString(R.string.url_main) })

        bridge.launchMarket("com.other")
        assertEquals("market://details?id=com.other", started().dataString)
        bridge.launchWebBrowser("https://news.example/")
        assertEquals("https://news.example/", started().dataString)
        bridge.launchScheme("kakaotalk://open", "market://details?id=com.kakao.talk")
        assertEquals("kakaotalk://open", started().dataString)
        // no app for the scheme: the store page opens instead
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.kakao.talk")),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } })
        // checkActivities(true) makes startActivity fail for intents that no activity resolves, so
        // schemes with no app take their fallback. Until checks are switched off again, only the
        // store page opens, and the following assertion reads that intent.
        shadowOf(app).checkActivities(true)
        bridge.launchScheme("kakaotalk://open", "market://details?id=com.kakao.talk")
        // no app and no store page: nothing opens
        bridge.launchScheme("noapp://open", null)
        shadowOf(app).checkActivities(false)
        assertEquals("market://details?id=com.kakao.talk", started().dataString)

        bridge.sendShareIntentText("세일", "https://shop.vendor.example/e.asp")
        // The shared text is the title and URL joined by a newline, wrapped in a chooser whose
        // EXTRA_INTENT carries it. With no URL, only the title remains.
        assertEquals("세일\nhttps://shop.vendor.example/e.asp", started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        bridge.sendShareIntentText("세일")
        assertEquals("세일", started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        assertEquals(adIdFromStart(), bridge.getAdId())
        assertTrue(bridge.getOSAlarmCheck())
        bridge.moveOSAlarmSetting()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().action)
        bridge.moveAlarmSettingActivity()
        assertEquals(SettingAlarmActivity::class.java.name, started().component!!.className)
        bridge.startActivitySetting()
        assertEquals(SettingActivity::class.java.name, started().component!!.className)
        bridge.moveOSAlarmSettingDialog()
        assertEquals("알림설정", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        // Both version values come back as strings, built from version code 57 and name 1.41.15.
        assertEquals("57", bridge.getAppVersionCode())
        assertEquals("1.41.15", bridge.getAppVersion())
        // controllGNB takes a JSON string; visibility "N" hides the bottom navigation bar.
        bridge.controllGNB("{\"version\":\"1\",\"visibility\":\"N\"}")
        assertTrue(TestHost.idleUntil { main.findViewById<android.view.View>(R.id.bottom_navibar).visibility == android.view.View.GONE })

        bridge.setUserIdNotifly("member-42")
        bridge.setUserPropertiesNotifly("grade", "gold")
        assertEquals("member-42", Notifly.userId)
        assertEquals("gold", Notifly.userProperties["grade"])
        bridge.removeUserIdNotifly()
        assertNull(Notifly.userId)

        bridge.activityFinish()
        assertTrue(main.isFinishing)
    }

    @Test
    fun packageListAndInfoAreJson() {
        // The package list is a JSON array of objects with packageName and packageVersionCode
        // fields. single fails if the app's own entry appears zero times or more than once.
        val list = JSONArray(bridge.getInstalledPackageList())
        val own = (0 until list.length()).map { list.getJSONObject(it) }.single { it.getString("packageName") == app.packageName }
        assertEquals(57, own.getInt("packageVersionCode"))
        assertEquals("1.41.15", JSONObject(bridge.getPackageInfo(app.packageName)).getString("packageVersionName"))
        // A package that is not installed gives an empty string rather than a JSON object.
        assertEquals("", bridge.getPackageInfo("com.not.installed"))
    }

    @Test
    fun loginCookiesDecideLoginUntilLogout() {
        webView().loadUrl("https://shop.vendor.example/member/login_ok.asp")
        CookieManager.getInstance().setCookie("https://shop.vendor.example/member/login_ok.asp", "DSHOP=dt_nick_idx%3D42%26nick%3Dkim")
        // Login state comes from the cookies the bridge saves through App, not from reading the
        // WebView cookie store at check time.
        bridge.setAccountLoginSuccess()
        assertTrue(TestHost.idleUntil { App.isLogin() })
        assertEquals("42", App.cookieDtNickIdx)
        // A page-finished callback for the main URL refreshes the bottom bar, whose my-page label
        // reads MY once logged in.
        shadowOf(webView()).webViewClient.onPageFinished(webView(), app.getString(R.string.url_main))
        assertEquals("MY", main.findViewById<TextView>(R.id.my_browsing_text).text)

        bridge.setLogout()
        assertFalse(App.isLogin())
    }

    @Test
    fun fcmSwitchesDefaultToGeneralOnAndAttendanceOff() {
        // Argument 1 selects the general push switch and 2 selects the attendance switch. With
        // nothing stored, they read on and off.
        assertTrue(bridge.getFCMOnOff(1))
        assertFalse(bridge.getFCMOnOff(2))
        // commit writes synchronously, so the reads that follow see the stored values.
        prefs.edit().putBoolean("PREFERENCE_KEY_FCM_ONOFF", false).putBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", true).commit()
        assertFalse(bridge.getFCMOnOff(1))
        assertTrue(bridge.getFCMOnOff(2))
    }

    @Test
    fun requestPermissionAlarmTurnsSwitchesOnAndRegistersTheToken() {
        val adId = adIdFromStart()
        prefs.edit().putBoolean("PREFERENCE_KEY_FCM_ONOFF", false).commit()
        // With notifications allowed, the call turns both switches on, shows the registered toast,
        // loads javascript:onAlarm("<ad id>") into the page and enqueues exactly one registration
        // job.
        bridge.requestPermissionAlarm("onAlarm", 2)
        assertTrue(prefs.getBoolean("PREFERENCE_KEY_FCM_ONOFF", false))
        assertTrue(prefs.getBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", false))
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(app.getString(R.string.setting_result_msg_fcm_registered).trim()))
        assertTrue(TestHost.idleUntil { shadowOf(webView()).lastLoadedUrl == "javascript:onAlarm(\"$adId\");" })
        assertEquals(1, ShadowWorkJobScheduler.enqueued.size)
        // Running the job contacts the API. The test then expects the registration under "<ad
        // id>/1" to be ON and a non-empty token to be stored for the ad id.
        ShadowWorkJobScheduler.runWork()
        assertTrue(TestHost.idleUntil { api.registrations["$adId/1"] == "ON" })
        assertTrue(api.tokens[adId]!!.isNotEmpty())

        // already on: nothing is registered again, the page still gets the ad id
        bridge.requestPermissionAlarm("onAlarm2", 1)
        assertTrue(TestHost.idleUntil { shadowOf(webView()).lastLoadedUrl == "javascript:onAlarm2(\"$adId\");" })
        assertTrue(ShadowWorkJobScheduler.enqueued.isEmpty())

        // OS notifications off: the guide dialog instead
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        bridge.requestPermissionAlarm("onAlarm3", 1)
        assertEquals("알림설정", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }
}
