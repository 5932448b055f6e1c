/*
 * Robolectric tests of the app's helper objects, mostly one helper per test: permission guide
 * sheets, string and date rules, the user agent, Base64 images, notification checks, bitmap
 * recycling, content paths, package info, the loading dialog and the network status helper. Each
 * test calls the helper directly with fixed inputs and asserts exact results, including null,
 * malformed, repeated and already-processed inputs.
 */
package com.sydabex.shop

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sydabex.shop.settings.DashinShopUserAgent
import com.sydabex.shop.utils.AndroidUtil
import com.sydabex.shop.utils.Base64ImageUtils
import com.sydabex.shop.utils.DateUtil
import com.sydabex.shop.utils.LoadingDialog
import com.sydabex.shop.utils.StringUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.NetworkStatusHelper

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val app get() = TestHost.app

    @Test
    fun deniedPermissionsShowOneGuidePerGroupThatLeadsToTheAppSettings() {
        val activity = TestHost.launch(SimpleWebViewActivity::class.java, Intent(app, SimpleWebViewActivity::class.java))
        // The two storage permissions share one sheet, so four permissions give three sheets, in
        // the order storage, camera, notifications.
        AndroidUtil.deniedPermissionBottomSheetDialogShow(activity, arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS))
        val sheets = ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>()
        assertEquals(listOf(R.string.permission_bottom_sheet_denied_guid_message_storage_text1,
            R.string.permission_bottom_sheet_denied_guid_message_camera_text1,
            R.string.permission_bottom_sheet_denied_guid_message_alarm_text1).map { app.getString(it) },
            sheets.map { it.findViewById<TextView>(R.id.bottom_sheet_permission_text1)!!.text.toString() })

        // The left button only closes its sheet. The right button closes it and opens this app's
        // system settings page through a package: URI.
        sheets[0].findViewById<TextView>(R.id.bottom_sheet_permission_btn_left)!!.performClick()
        assertFalse(sheets[0].isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
        sheets[1].findViewById<TextView>(R.id.bottom_sheet_permission_btn_right)!!.performClick()
        assertFalse(sheets[1].isShowing)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.sydabex.shop", settings.dataString)
    }

    @Test
    fun stringRulesTruncateByBytesAndParseTimes() {
        // The limit counts bytes, suffix included. For "abcdefghij" at 5, two characters plus
        // "..." fit. For "가나다라마" at 7, one Hangul character (3 bytes in UTF-8) plus ".." makes 5,
        // while two would make 8. A limit of 2, below the suffix length, gives an empty string.
        // With a null suffix, three Hangul characters (9 bytes) fit within 10.
        assertEquals("ab...", StringUtils.truncateNicely("abcdefghij", 5, "..."))
        assertEquals("가..", StringUtils.truncateNicely("가나다라마", 7, ".."))
        assertEquals("short", StringUtils.truncateNicely("short", 10, "..."))
        assertEquals("", StringUtils.truncateNicely("abcdef", 2, "..."))
        assertEquals("가나다", StringUtils.truncateNicely("가나다라", 10, null))
        assertNull(StringUtils.truncateNicely(null, 5, "..."))
        // "1:02:05" is 3600 + 120 + 5 = 3725 s, or 3,725,000 ms. Formatting pads each part to two
        // digits and leaves out the hour part for 65,000 ms, giving "01:05".
        assertEquals(3_725_000L, StringUtils.getTimeMillis("1:02:05"))
        assertEquals("01:02:05", StringUtils.getTimeFormatString(3_725_000))
        assertEquals("01:05", StringUtils.getTimeFormatString(65_000))
        assertEquals(3, StringUtils.parseInt("x1", 3))
        assertEquals("http://shop.example", StringUtils.makeHttpUrl("shop.example"))
        assertEquals("https://shop.example", StringUtils.makeHttpUrl("https://shop.example"))
    }

    @Test
    fun dateRulesFormatDaysAndWeekdays() {
        // 2026-12-18 is a Friday. Input that is not a valid yyyyMMdd date, such as month 13 or
        // "2026-12", comes back unchanged.
        assertEquals("2026-12-18-Fri", DateUtil.getDateAndDayOfWeek("20261218"))
        assertEquals("20261318", DateUtil.getDateAndDayOfWeek("20261318"))
        assertEquals("2026-12", DateUtil.getDateAndDayOfWeek("2026-12"))
        assertEquals("일", DateUtil.getDateDay("20261220", "yyyyMMdd"))
        // Saturday 2026-12-19 gives 7, and Sunday 2026-12-20 gives "일". Unparsable input gives
        // null from getDateDay and -1 from getDateDayNum.
        assertEquals(7, DateUtil.getDateDayNum("2026-12-19", "yyyy-MM-dd"))
        assertNull(DateUtil.getDateDay("bad", "yyyyMMdd"))
        assertEquals(-1, DateUtil.getDateDayNum("bad", "yyyyMMdd"))
        assertEquals("01:02:05", DateUtil.getTimeFormatString(3_725_000))
        // The current date and time strings are 8 and 4 characters long.
        assertEquals(8, DateUtil.date.length)
        assertEquals(4, DateUtil.time.length)
    }

    @Test
    fun userAgentKeysAreAddedOnce() {
        // The user agent gains appflag and appVersionCode entries, each ending with a semicolon.
        // Given an agent that already has them, the call returns it unchanged, even with a
        // different flag.
        val agent = DashinShopUserAgent.getUserAgent("Mozilla/5.0", "Y")
        assertEquals("Mozilla/5.0;appflag=Y;appVersionCode=57;", agent)
        assertEquals(agent, DashinShopUserAgent.getUserAgent(agent, "N"))
    }

    @Test
    fun base64ImagesRoundTrip() {
        val bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        // The bitmap is encoded to Base64, given a data URL prefix and decoded again. Its size and
        // exact red pixel come back unchanged.
        val back = Base64ImageUtils.convert("data:image/png;base64," + Base64ImageUtils.convert(bitmap))
        assertEquals(3, back.width)
        assertEquals(2, back.height)
        assertEquals(Color.RED, back.getPixel(1, 1))
    }

    @Test
    fun osNotificationCheckFollowsTheAppAndItsPushChannel() {
        val manager = app.getSystemService(NotificationManager::class.java)
        // The check is true with notifications enabled and no push channel. It turns false when
        // the App.CHANNEL_ID channel has IMPORTANCE_NONE, and also when app notifications are
        // disabled.
        assertTrue(AndroidUtil.checkOSAlrim(app))
        manager.createNotificationChannel(NotificationChannel(App.CHANNEL_ID, "알림", NotificationManager.IMPORTANCE_NONE))
        assertFalse(AndroidUtil.checkOSAlrim(app))
        manager.deleteNotificationChannel(App.CHANNEL_ID)
        shadowOf(manager).setNotificationsEnabled(false)
        assertFalse(AndroidUtil.checkOSAlrim(app))
    }

    @Test
    fun imageRecycleAndContentPathsLeaveNothingOpen() {
        // Views without a bitmap are passed in, and recycling them must not throw.
        AndroidUtil.recycleBitmap(ImageView(app))
        AndroidUtil.recycleBitmap(ImageButton(app))
        val uri = android.net.Uri.parse("content://com.sydabex.shop.gallery/images/1")
        // The fake cursor records close(), so the test can check that getRealPathFromURI closes it
        // after reading the path column.
        val cursor = object : BaseCursor() {
            var closed = false
            override fun getCount() = 1
            override fun moveToFirst() = true
            override fun getColumnIndex(columnName: String) = 0
            override fun getString(columnIndex: Int) = "/sdcard/DCIM/1.jpg"
            override fun close() { closed = true }
        }
        shadowOf(app.contentResolver).setCursor(uri, cursor)
        assertEquals("/sdcard/DCIM/1.jpg", AndroidUtil.getRealPathFromURI(app, uri))
        assertTrue(cursor.closed)
    }

    @Test
    fun appInfoAndItsAlternateIdAreStable() {
        assertEquals("1.41.15", AndroidUtil.getPackageVersion(app))
        assertEquals(57, AndroidUtil.getPackageVersionCode(app))
        val id = AndroidUtil.getAlternateIdentifier(app)
        // 36 characters is the length of a UUID string, and repeated calls return the same id.
        assertEquals(36, id.length)
        assertEquals(id, AndroidUtil.getAlternateIdentifier(app))
    }

    @Test
    fun loadingDialogKeepsOneDialog() {
        val activity = TestHost.launch(SimpleWebViewActivity::class.java, Intent(app, SimpleWebViewActivity::class.java))
        // A second show replaces the first dialog: the earlier one is dismissed, and isShow stays
        // true until hide.
        LoadingDialog.show(activity, true)
        val first = LoadingDialog.dialog!!
        LoadingDialog.show(activity, false)
        assertFalse(first.isShowing)
        assertTrue(LoadingDialog.isShow)
        LoadingDialog.hide()
        assertFalse(LoadingDialog.isShow)
    }

    @Test
    fun networkHelperReportsStateChangesOnce() {
        TestHost.online()
        val helper = NetworkStatusHelper(app)
        assertTrue(helper.isCurrentlyConnected())
        val events = ArrayList<String>()
        // The first lambda is called when the connection comes back and the second when it is
        // lost.
        helper.registerNetworkCallback({ events.add("on") }, { events.add("off") })
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val callback = shadowOf(cm).networkCallbacks.single()
        val none = ShadowNetworkCapabilities.newInstance()
        val internet = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The test expects registration to report the current connected state as "on". The first
        // no-internet update then gives "off", the repeated one nothing, the internet update "on",
        // the loss of network 99 nothing, and the active network's loss "off".
        callback.onCapabilitiesChanged(cm.activeNetwork!!, none)
        callback.onCapabilitiesChanged(cm.activeNetwork!!, none)
        callback.onCapabilitiesChanged(cm.activeNetwork!!, internet)
        // another network going away while the active one has internet is no loss
        callback.onLost(ShadowNetwork.newInstance(99))
        callback.onLost(cm.activeNetwork!!)
        assertEquals(listOf("on", "off", "on", "off"), events)
        assertFalse(helper.isNetworkAvailable)
        helper.unregisterNetworkCallback()
        // Unregistering removes the single callback that registerNetworkCallback added.
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
    }
}
