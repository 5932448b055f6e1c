/*
 * Checks the settings, alarm and simple web page screens against the local shop API. The settings
 * screen fills its phone, hours and version texts from the setting.asp answer, and each row starts
 * a page, a dial or another screen; the alarm screen posts each switch to fcm_auto.asp before
 * saving it in preferences and redrawing. SimpleWebViewActivity is driven through its web view
 * clients and JavaScript bridge. Tests that change api.data do so before launching a screen, so
 * that the screen gets the changed answer.
 */
package com.sydabex.shop

import android.app.NotificationManager
import android.content.Intent
import android.net.http.SslError
import android.provider.Settings
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.sydabex.shop.bridge.AndroidWebViewBridge
import com.sydabex.shop.utils.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {
    @get:Rule
    val shop = OnlineShop()
    private val api get() = shop.api
    private val app get() = TestHost.app
    private val prefs get() = TestHost.prefs

    private fun settings(): SettingActivity {
        val screen = TestHost.launch(SettingActivity::class.java, Intent(app, SettingActivity::class.java))
        // The phone text is empty until the setting answer reaches the main thread, so waiting on
        // it means the screen is filled.
        assertTrue(TestHost.idleUntil { screen.findViewById<TextView>(R.id.setting_call_imageview_text).text.isNotEmpty() })
        return screen
    }

    @Test
    fun settingsShowTheShopInfoAndOpenEachPage() {
        val screen = settings()
        assertEquals("1588-0000", screen.findViewById<TextView>(R.id.setting_call_imageview_text).text)
        assertEquals("평일 10:00~17:00 (점심 12:00~13:00)", screen.findViewById<TextView>(R.id.setting_call_textview_text).text)
        // Each call takes the next started intent off the shadow's queue, so every click must be
        // followed by its check, in order.
        val next = { shadowOf(screen).nextStartedActivity }

        screen.findViewById<View>(R.id.agreement_layout).performClick()
        next().let {
            assertEquals(SimpleWebViewActivity::class.java.name, it.component!!.className)
            assertEquals("이용약관", it.getStringExtra("STR_TOP_TITLE"))
            assertEquals("https://shop.vendor.example/member/agreement.asp", it.getStringExtra("STR_URL"))
        }
        screen.findViewById<View>(R.id.privacy_layout).performClick()
        assertEquals("https://shop.vendor.example/member/privacy.asp", next().getStringExtra("STR_URL"))
        screen.findViewById<View>(R.id.alarm_layout).performClick()
        assertEquals(SettingAlarmActivity::class.java.name, next().component!!.className)
        screen.findViewById<View>(R.id.setting_call_imageview_layout).performClick()
        // The dial number is the shown phone with its dash removed.
        assertEquals("tel:15880000", next().dataString)
        screen.findViewById<View>(R.id.setting_call_textview_layout).performClick()
        assertEquals("tel:15880000", next().dataString)
        screen.findViewById<View>(R.id.notice_layout).performClick()
        next().let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            // Notice opens MainActivity with the URL as intent data, and the settings screen
            // finishes.
            assertEquals("https://shop.vendor.example/board/notice.asp", it.dataString)
        }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun versionTextSaysLatestOrLinksToTheStore() {
        assertEquals("v1.41.15(최신버전)", settings().findViewById<TextView>(R.id.setting_app_new_version_text).text)

        // With LATEST_VERSION above the installed 1.41.15, the text names the newer version and
        // the row opens the store page.
        api.data.getAsJsonObject("setting").addProperty("LATEST_VERSION", "1.42.0")
        val screen = settings()
        assertEquals("v1.41.15(최신버전v1.42.0)", screen.findViewById<TextView>(R.id.setting_app_new_version_text).text)
        screen.findViewById<View>(R.id.version_layout).performClick()
        assertEquals("market://details?id=com.sydabex.shop", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun withoutTheServerOrItsPhoneTheMenuStillWorks() {
        api.data.getAsJsonObject("setting").remove("CALLCENTER_TEL")
        val noPhone = TestHost.launch(SettingActivity::class.java, Intent(app, SettingActivity::class.java))
        // With CALLCENTER_TEL removed the wait is on the hours text, not the phone text that
        // settings() waits on.
        assertTrue(TestHost.idleUntil { noPhone.findViewById<TextView>(R.id.setting_call_textview_text).text.isNotEmpty() })
        noPhone.findViewById<View>(R.id.alarm_layout).performClick()
        assertEquals(SettingAlarmActivity::class.java.name, shadowOf(noPhone).nextStartedActivity.component!!.className)

        TestHost.online(false)
        api.requests.size.let { asked ->
            val screen = TestHost.launch(SettingActivity::class.java, Intent(app, SettingActivity::class.java))
            // Offline, the request count taken before launch stays the same for 500 ms, the phone
            // text stays empty, and the back button still finishes the screen.
            assertFalse(TestHost.idleUntil(500) { api.requests.size > asked })
            assertEquals("", screen.findViewById<TextView>(R.id.setting_call_imageview_text).text.toString())
            screen.findViewById<ImageButton>(R.id.btn_back).performClick()
            assertTrue(screen.isFinishing)
        }
    }

    /**
     * No wait follows, as the switches are drawn from preferences and the system's notification
     * state when the screen starts.
     */
    private fun alarm(): SettingAlarmActivity = TestHost.launch(SettingAlarmActivity::class.java, Intent(app, SettingAlarmActivity::class.java))

    private fun drawn(screen: SettingAlarmActivity, base: Int) =
        shadowOf(screen.findViewById<ImageView>(base).background).createdFromResId == R.mipmap.setup_icn_bar_on

    private fun tap(screen: SettingAlarmActivity, toggle: Int, until: () -> Boolean) {
        screen.findViewById<View>(toggle).performClick()
        assertTrue(TestHost.idleUntil(condition = until))
    }

    @Test
    fun alarmTogglesRegisterAtTheServerThenSaveAndRedraw() {
        // The token is stored first because each registration sends it as reg_id, which the server
        // keeps by device id.
        prefs.edit().putString("PREFERENCE_KEY_FCM_TOKENID", "token-1").commit()
        val screen = alarm()
        assertTrue(drawn(screen, R.id.setting_alarm_base_icon))
        assertFalse(drawn(screen, R.id.setting_alarm_base_icon_night))
        val ad = { App.adId }

        // night on turns general on too
        tap(screen, R.id.setting_fcm_onoff_imageview_night) { screen.fcmNightChecked }
        // Registrations are keyed device/gubun; here night is gubun 3, general 1 and attendance 2.
        assertEquals("ON", api.registrations[ad() + "/3"])
        assertEquals("token-1", api.tokens[ad()])
        assertTrue(prefs.getBoolean("PREFERENCE_KEY_FCM_NIGHT_ALARM_ONOFF", false))
        assertTrue(drawn(screen, R.id.setting_alarm_base_icon_night))

        // general off turns night off
        tap(screen, R.id.setting_fcm_onoff_imageview) { !screen.fcmChecked }
        assertEquals("OFF", api.registrations[ad() + "/1"])
        assertFalse(screen.fcmNightChecked)
        assertFalse(prefs.getBoolean("PREFERENCE_KEY_FCM_NIGHT_ALARM_ONOFF", true))
        assertFalse(drawn(screen, R.id.setting_alarm_base_icon))
        // Only the end of the latest toast is compared, against the trimmed message resource, so
        // text before it does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(app.getString(R.string.setting_result_msg_fcm_unregistered).trim()))

        // attendance on with general off turns general on as well
        tap(screen, R.id.setting_fcm_attend_check_onoff_imageview_layout) { screen.fcmAttendChecked && screen.fcmChecked }
        assertEquals("ON", api.registrations[ad() + "/2"])
        assertEquals("ON", api.registrations[ad() + "/1"])
        assertTrue(prefs.getBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", false))
        assertTrue(drawn(screen, R.id.setting_alarm_attend_check_base_icon))
    }

    @Test
    fun failedAnswerChangesNothingAndBlockedNotificationsLeadToTheSystemScreen() {
        val screen = alarm()
        // With the server shut down the request fails; once the loading dialog hides, the switch
        // stays on and the preference is never written, as a switch is saved only after a
        // successful answer.
        api.shutdown()
        screen.findViewById<View>(R.id.setting_fcm_onoff_imageview).performClick()
        assertTrue(TestHost.idleUntil { !LoadingDialog.isShow })
        assertTrue(screen.fcmChecked)
        assertFalse(prefs.contains("PREFERENCE_KEY_FCM_ONOFF"))

        // With notifications blocked in the system, a new alarm screen writes the general switch
        // off and draws it off, and tapping the attendance switch opens the system's notification
        // settings for the app.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val blocked = alarm()
        assertFalse(prefs.getBoolean("PREFERENCE_KEY_FCM_ONOFF", true))
        assertFalse(drawn(blocked, R.id.setting_alarm_base_icon))
        blocked.findViewById<View>(R.id.setting_fcm_attend_check_onoff_imageview_layout).performClick()
        var next: Intent? = null
        assertTrue(TestHost.idleUntil { next = shadowOf(blocked).nextStartedActivity; next != null })
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next!!.action)
    }

    @Test
    fun simplePageShowsItsTitleAndUrlAndTakesTheTitleFromThePage() {
        val page = TestHost.launch(SimpleWebViewActivity::class.java, Intent(app, SimpleWebViewActivity::class.java)
            .putExtra("STR_TOP_TITLE", "이용약관").putExtra("STR_URL", "https://shop.vendor.example/member/agreement.asp"))
        val webView = page.findViewById<WebView>(R.id.simple_webview)
        assertEquals("이용약관", page.findViewById<TextView>(R.id.top_title).text)
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.settings.mixedContentMode)
        // The helper presses the dialog's positive button, and the handler still gets cancel for
        // an expired certificate.
        assertEquals("cancel", TestHost.answerToSslError(webView, SslError.SSL_EXPIRED))
        assertEquals("https://shop.vendor.example/member/agreement.asp", shadowOf(webView).lastLoadedUrl)
        (shadowOf(webView).getJavascriptInterface(app.getString(R.string.android_webview_bridge_name)) as AndroidWebViewBridge).setTopTitle("약관 v2")
        assertTrue(TestHost.idleUntil { page.findViewById<TextView>(R.id.top_title).text == "약관 v2" })

        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "offline", "https://shop.vendor.example/x.asp")
        // A failed load replaces the page with the error page resource URL.
        assertEquals(app.getString(R.string.resource_error_html_page), shadowOf(webView).lastLoadedUrl)
        shadowOf(webView).webChromeClient.onJsAlert(webView, "u", "안내", android.webkit.JsResult(null))
        // A JavaScript alert is shown as a native dialog with its message.
        assertEquals("안내", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        shadowOf(webView).setCanGoBack(true)
        // Back goes back in the web view while it can, counted once here, and finishes the page
        // when it cannot.
        page.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        shadowOf(webView).setCanGoBack(false)
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)

        val empty = TestHost.launch(SimpleWebViewActivity::class.java, Intent(app, SimpleWebViewActivity::class.java))
        // Without STR_URL the page loads the main URL, and the back button finishes it.
        assertEquals(app.getString(R.string.url_main), shadowOf(empty.findViewById<WebView>(R.id.simple_webview)).lastLoadedUrl)
        empty.findViewById<ImageButton>(R.id.btn_back).performClick()
        assertTrue(empty.isFinishing)
    }
}
