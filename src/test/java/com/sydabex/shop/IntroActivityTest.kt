/*
 * Drives IntroActivity under Robolectric against the OnlineShop rule's api, whose data, failing
 * paths and request logs the tests edit or read. Each test starts the activity through launch and
 * lets TestHost idle until a condition holds. It then checks the intent the intro starts next, the
 * alerts it raises, saved preferences and the App fields it fills. Most tests call skipGuide first
 * so the permission guide does not hold up the flow. setUp runs before each test, clearing the
 * static app info and seeding one intro entry whose image ends up in the intro cache folder.
 */
package com.sydabex.shop

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.view.View
import android.webkit.WebView
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.app.integration.app.info.AppInfoEnum
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sydabex.shop.objects.PromotionBannerData
import com.sydabex.shop.objects.ShopAppIntroData
import com.sydabex.shop.utils.DateUtil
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class IntroActivityTest {
    @get:Rule
    val shop = OnlineShop()
    /**
     * These are getters rather than stored values, so each read goes through the current rule's
     * api and TestHost's current app.
     */
    private val api get() = shop.api
    private val app get() = TestHost.app

    @Before
    fun setUp() {
        // The field is static, so clearing it keeps a value left by an earlier test from answering
        // the update_yn check in the first test.
        AppInfoEnum.appInfoObject = null
        // There is one intro entry, with AD_IDX 11 and image intro_spring.png. The cache file name
        // checked later joins these two values as SAI_11_intro_spring.png.
        api.data.add("intro", JsonParser.parseString(
            "[{\"AD_IDX\":11,\"TITLE\":\"t\",\"IMGNAME\":\"intro_spring.png\",\"ADIMGURL\":\"{base}images/intro_spring.png\"}]"))
    }

    /**
     * This defaults to the launcher intent, so the activity sees a normal app start. The deep-link
     * test passes an ACTION_VIEW intent instead.
     */
    private fun launch(intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)) =
        TestHost.launch(IntroActivity::class.java, intent)

    /**
     * This stores false under the first-install guide key, so the intro goes past the permission
     * screen. Only the first test leaves the key unset and clicks through the guide.
     */
    private fun skipGuide() = App.setAppPreferences(app, "1ST_INSTALL_PERMISSION_GUIDE", false)

    @Test
    fun launcherRunsTheWholeIntroIntoMainActivity() {
        val intro = launch()
        val guide = intro.findViewById<View>(R.id.activity_intro_permission_layout)
        // On a fresh install the permission layout must become visible before its button can be
        // clicked. idleUntil returns whether the condition came true in time.
        assertTrue(TestHost.idleUntil { guide.visibility == View.VISIBLE })
        intro.findViewById<View>(R.id.activity_intro_permission_btn).performClick()

        // The asserts below check what the intro fetched before leaving: csTelNo, the walk limit,
        // banner 7, the update flag and the cached intro image.
        val next = TestHost.nextStarted(intro)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Clicking the guide button saved false under the guide key, so later launches skip the
        // guide.
        assertFalse(App.getAppPreferences(app, "1ST_INSTALL_PERMISSION_GUIDE", true))
        assertEquals("1588-0000", App.csTelNo)
        assertEquals(10000, App.APP_DAY_WALK_LIMIT)
        assertEquals(7, App.promotionBannerData!!.bannerId)
        assertEquals("N", AppInfoEnum.appInfoObject!!.updateYn)
        assertTrue(ShopAppIntroData.getFileIntroDir(app).list()!!.contains("SAI_11_intro_spring.png"))
        // Starting MainActivity with the very intent the intro built shows that a plain start
        // leads to the main page URL.
        val main = TestHost.launch(MainActivity::class.java, next)
        assertEquals(app.getString(R.string.url_main), shadowOf(main.findViewById<WebView>(R.id.dashin_webview)).lastLoadedUrl)
    }

    @Test
    fun deepLinksAndPushIdsReachMainActivity() {
        skipGuide()
        // Each link maps to the URL MainActivity must load. The shopapp form carries its target
        // after the question mark, while the plain https link passes through unchanged.
        val links = mapOf(
            "shopapp://shop.vendor.example?https://shop.vendor.example/goods.asp?no=1" to "https://shop.vendor.example/goods.asp?no=1",
            "https://dshop.vendor.example/event.asp" to "https://dshop.vendor.example/event.asp")
        for ((link, url) in links) {
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName).putExtra("pushId", "77")
            // This checks that the manifest resolves the VIEW intent to IntroActivity, so each
            // deep link really enters through the intro.
            assertEquals(IntroActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
            val next = TestHost.nextStarted(launch(view))!!
            assertEquals(url, next.dataString)
            assertEquals(url, shadowOf(TestHost.launch(MainActivity::class.java, next).findViewById<WebView>(R.id.dashin_webview)).lastLoadedUrl)
        }
        // Both launches carried pushId 77, and this checks that the intro reported it to the
        // fcm_connected endpoint at least once.
        assertTrue(api.logs.contains("/api/app_info/fcm_connected.asp?push_id=77"))
    }

    @Test
    fun promotionBannersAreFilteredByTheirSavedViews() {
        skipGuide()
        val intro = launch()
        // checkLoadPromotionAd is private, so it is called through reflection and its result is
        // cast to Boolean.
        val check = IntroActivity::class.java.getDeclaredMethod("checkLoadPromotionAd", PromotionBannerData::class.java)
        check.isAccessible = true
        fun banner(id: Int, type: Int, view: Int, time: String) = PromotionBannerData(id, "t", type, time, view, false, "I", "img", "link")
        // The arguments are id, banner type, view type and last view date. DateUtil.date gives
        // today, and 20000101 is a day long past.
        App.setPromotionDBPref(arrayListOf(banner(1, 0, 0, DateUtil.date), banner(2, 0, 1, DateUtil.date), banner(3, 0, 1, "20000101"),
            banner(4, 0, 2, "20000101"), banner(5, 1, 0, DateUtil.date), banner(6, 1, 0, "20000101")))
        // view type 0 always shows, "today only" skips today, "never again" skips for good, banner
        // type 1 shows once a day, and a banner not yet saved shows
        assertEquals(listOf(1, 3, 6, 7), (1..7).filter { id ->
            val saved = App.searchDbPromotionData(id)
            check.invoke(intro, banner(id, saved?.bannerType ?: 0, saved?.viewType ?: 0, "")) as Boolean
        })
    }

    @Test
    fun updateAlertFollowsItsButtonsAndViewCount() {
        skipGuide()
        // With update_yn Y and an update url, the intro raises its update alert instead of leaving
        // at once.
        api.data.getAsJsonObject("app_info").addProperty("update_yn", "Y")
        api.data.getAsJsonObject("app_info").addProperty("url", "https://shop.vendor.example/update.asp")
        val intro = launch()
        assertTrue(TestHost.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null })
        // The negative button opens the update url and still moves on to MainActivity, so two
        // intents are started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // the newest start comes first: the update page, then MainActivity
        assertEquals("https://shop.vendor.example/update.asp", TestHost.nextStarted(intro)!!.dataString)
        assertEquals(MainActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)

        // view_cnt 2: not again within twelve hours of the same day
        ShadowAlertDialog.reset()
        // reset clears the latest alert, so the null check below proves that this second launch
        // raised no new alert.
        val again = launch()
        assertEquals(MainActivity::class.java.name, TestHost.nextStarted(again)!!.component!!.className)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // close_yn Y: cancel closes the app
        app.getSharedPreferences("PREFERENCE_NAME_INTRO", 0).edit().clear().commit()
        // Clearing the intro preferences above forgets the earlier view, so the alert shows again,
        // this time with close_yn Y.
        api.data.getAsJsonObject("app_info").addProperty("close_yn", "Y")
        val closing = launch()
        assertTrue(TestHost.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestHost.idleUntil { closing.isFinishing })
        // The positive button only finishes the intro, and no screen is started.
        assertNull(shadowOf(closing).nextStartedActivity)

        // an update with no message to show goes on to MainActivity
        app.getSharedPreferences("PREFERENCE_NAME_INTRO", 0).edit().clear().commit()
        api.data.getAsJsonObject("app_info").remove("version_msg")
        assertEquals(MainActivity::class.java.name, TestHost.nextStarted(launch())!!.component!!.className)
    }

    @Test
    fun introGoesOnWhenPromotionsOrTheReferrerFail() {
        skipGuide()
        // A failing popup ad endpoint must not stop the intro. It still reaches MainActivity and
        // leaves promotionBannerData null.
        api.failing.add("/api/app_info/shop_app_popupad.asp")
        val intro = launch()
        assertEquals(MainActivity::class.java.name, TestHost.nextStarted(intro)!!.component!!.className)
        assertNull(App.promotionBannerData)

        // This counts the intro requests made so far. Each referrer outcome below must add exactly
        // one more.
        val intros = { api.requests.count { it.startsWith("/api/app_info/shop_app_intro.asp") } }
        val before = intros()
        // A DEVELOPER_ERROR setup result goes straight on to fetching the intro data.
        intro.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR)
        assertTrue(TestHost.idleUntil { intros() == before + 1 })
        var ended = false
        // This replacement client throws RemoteException from getInstallReferrer and records
        // endConnection. An OK result must still fetch the intro data and end the connection.
        intro.mReferrerClient = object : InstallReferrerClient() {
            override fun isReady() = true
            override fun startConnection(listener: InstallReferrerStateListener) {}
            override fun endConnection() { ended = true }
            override fun getInstallReferrer(): ReferrerDetails = throw RemoteException()
        }
        intro.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK)
        assertTrue(TestHost.idleUntil { intros() == before + 2 })
        assertTrue(ended)
    }

    @Test
    fun introImageIsDownloadedOnceThenShownFromTheCache() {
        skipGuide()
        TestHost.nextStarted(launch())
        // The first launch downloads the one intro image from the images path.
        assertEquals(1, api.requests.count { it.startsWith("/images/") })

        val second = launch()
        TestHost.nextStarted(second)
        // The second launch makes no new image request and shows the cached image instead.
        assertEquals(1, api.requests.count { it.startsWith("/images/") })
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.shop_app_intro_image).visibility)

        // An empty intro list empties the cache folder, and the intro falls back to the logo
        // layout.
        api.data.add("intro", JsonArray())
        val third = launch()
        TestHost.nextStarted(third)
        assertTrue(ShopAppIntroData.getFileIntroDir(app).list()!!.isEmpty())
        assertEquals(View.VISIBLE, third.findViewById<View>(R.id.intro_dashin_logo_imageview_layout).visibility)
    }

    @Test
    fun offlineShowsTheNetworkAlertAndExits() {
        skipGuide()
        // With the device offline, the intro shows the network_unknown message, and its positive
        // button finishes the activity.
        TestHost.online(false)
        val intro = launch()
        assertTrue(TestHost.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null })
        val alert: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.network_unknown), shadowOf(alert).message)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestHost.idleUntil { intro.isFinishing })
    }
}
