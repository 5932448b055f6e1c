/*
 * Drives push handling on Robolectric: a data payload is fed to FCMService, ShadowWorkJobScheduler
 * catches the work it enqueues, and posted runs that work by hand before the notification, its tap
 * intent and the activities it opens are checked. The local shop API records the logging calls and
 * token registrations that the tests wait for.
 */
package com.sydabex.shop

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.webkit.WebView
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.sydabex.shop.service.FCMService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWorkJobScheduler::class])
class PushTest {
    @get:Rule
    val shop = OnlineShop()
    private val api get() = shop.api
    private val app get() = TestHost.app
    private val prefs get() = TestHost.prefs
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        // The enqueued list is static and outlives a test, so it is emptied first; a leftover
        // intent would make receive report true.
        ShadowWorkJobScheduler.enqueued.clear()
        TestHost.startWorkManager()
    }

    /**
     * Pairs in extra replace the default of the same key, so push("pushId" to "502") changes only
     * the id. The title is percent-encoded, and the plain case below expects it shown decoded.
     */
    private fun push(vararg extra: Pair<String, String>) = mapOf("pushId" to "501", "title" to "%EC%84%B8%EC%9D%BC+%EC%8B%9C%EC%9E%91",
        "body" to "오늘만", "linkType" to "U", "linkUrl" to "https://shop.vendor.example/event/sale.asp") + extra

    /** Receives the push and returns whether it was queued for a notification. */
    private fun receive(data: Map<String, String>): Boolean {
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage(data))
        // False means nothing was enqueued within 1.5 s, so each dropped push costs the test that
        // long.
        return TestHost.idleUntil(1_500) { ShadowWorkJobScheduler.enqueued.isNotEmpty() }
    }

    private fun posted(data: Map<String, String>): Notification {
        assertTrue(receive(data))
        ShadowWorkJobScheduler.runWork()
        // The notification is looked up by the payload's pushId, so every posted push in one test
        // needs its own id.
        return notifications.getNotification(data["pushId"]!!.toInt())
    }

    @Test
    fun receivedPushBecomesANotificationWhoseTapOpensTheLinkInMainActivity() {
        val notification = posted(push("imgUrl" to "http://localhost:18080/images/promotion.png", "bigImgUrl" to "http://localhost:18080/images/intro_spring.png"))
        assertTrue(TestHost.idleUntil { api.logs.contains("/api/app_info/fcm_receive.asp?push_id=501") })
        assertEquals(R.layout.notification_decorated_custom_small, notification.contentView.layoutId)
        assertEquals(R.layout.notification_decorated_custom_large, notification.bigContentView.layoutId)
        assertEquals("알림", app.getSystemService(NotificationManager::class.java).getNotificationChannel(App.CHANNEL_ID).name)

        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(501, tap.getIntExtra("pushId", 0))
        // The tap intent carries pushId as an Int; the gateway passes it on as a String and
        // finishes itself.
        val gateway = TestHost.launch(FCMNotificationGatewayActivity::class.java, tap)
        val intro = shadowOf(gateway).nextStartedActivity
        assertTrue(gateway.isFinishing)
        assertEquals("501", intro.getStringExtra("pushId"))

        App.setAppPreferences(app, "1ST_INSTALL_PERMISSION_GUIDE", false)
        val main = TestHost.nextStarted(TestHost.launch(IntroActivity::class.java, intro))!!
        assertTrue(api.logs.contains("/api/app_info/fcm_connected.asp?push_id=501"))
        val webView = TestHost.launch(MainActivity::class.java, main).findViewById<WebView>(R.id.dashin_webview)
        assertEquals("https://shop.vendor.example/event/sale.asp", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun textLayoutsFollowTheTextTypeAndTitles() {
        // With text_type L the collapsed view shows smallTitle and smallBody, and body moves to
        // the big text.
        val long = posted(push("pushId" to "502", "text_type" to "L", "smallTitle" to "짧게", "smallBody" to "요약"))
        assertEquals("짧게", long.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("요약", long.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals("오늘만", long.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())

        val plain = posted(push("pushId" to "503"))
        assertEquals("세일 시작", plain.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("오늘만", plain.extras.getString(NotificationCompat.EXTRA_TEXT))

        // Empty title and smallTitle fall back to the app name; the keys are present here, whereas
        // the next case removes title from the map.
        val untitled = posted(push("pushId" to "504", "title" to "", "smallTitle" to ""))
        assertEquals(app.getString(R.string.app_name), untitled.extras.getString(NotificationCompat.EXTRA_TITLE))
        // with no title the push still becomes a notification
        val noTitle = posted(push("pushId" to "505") - "title")
        assertEquals("오늘만", noTitle.extras.getString(NotificationCompat.EXTRA_TEXT))
    }

    @Test
    fun pushesAreDroppedByTheirSwitch() {
        assertFalse(receive(push("pushId" to "")))
        // commit writes at once, so the switch holds before the next push. With the general switch
        // off, pushes with and without gubun 2 are dropped until the attendance switch is on.
        prefs.edit().putBoolean("PREFERENCE_KEY_FCM_ONOFF", false).commit()
        assertFalse(receive(push()))
        assertFalse(receive(push("gubun" to "2")))
        prefs.edit().putBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", true).commit()
        assertTrue(receive(push("gubun" to "2")))
    }

    @Test
    fun newTokenIsSavedAndRegistered() {
        // The work posts the saved token to fcm_auto.asp, which the server records by device id,
        // and mode under "device/gubun", here gubun 1.
        Robolectric.setupService(FCMService::class.java).onNewToken("token-9")
        assertTrue(TestHost.idleUntil { ShadowWorkJobScheduler.enqueued.isNotEmpty() })
        assertEquals("token-9", prefs.getString("PREFERENCE_KEY_FCM_TOKENID", null))
        ShadowWorkJobScheduler.runWork()
        assertTrue(TestHost.idleUntil { api.tokens[App.adId] == "token-9" })
        assertEquals("ON", api.registrations[App.adId + "/1"])
    }
}
