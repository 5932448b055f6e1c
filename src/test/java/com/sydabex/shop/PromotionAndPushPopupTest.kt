/*
 * Tests the promotion banner and the push-agree popup that MainActivity shows, running under
 * Robolectric with the OnlineShop rule's api. Promotion tests set App.promotionBannerData before
 * launch and wait for the promotion layout. They then click the image or the close button and read
 * the saved row back through App.searchDbPromotionData. Push tests turn the FCM flag off and store
 * a token so the popup dialog appears. They then check preferences, the api's tokens,
 * registrations, logs and coupons, and the saved end-view times that hide a popup for some days.
 */
package com.sydabex.shop

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.sydabex.shop.objects.PromotionBannerData
import com.sydabex.shop.objects.ShopPushPopupData
import com.sydabex.shop.utils.DateUtil
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PromotionAndPushPopupTest {
    @get:Rule
    val shop = OnlineShop()
    private val api get() = shop.api
    private val app get() = TestHost.app
    private val prefs get() = TestHost.prefs

    /**
     * This builds banner 7 with the given banner type, view type and route. Its image is the api's
     * first popupad ADIMG with {base} replaced by the local server root.
     */
    private fun banner(type: Int, view: Int, route: String) = PromotionBannerData(7, "주말 특가", type, "", view, false, route,
        api.data.getAsJsonArray("popupad")[0].asJsonObject.get("ADIMG").asString.replace("{base}", "http://localhost:18080/"),
        "https://shop.vendor.example/event/weekend.asp")

    private fun showPromotion(banner: PromotionBannerData): MainActivity {
        // The banner must be set before launch, and the helper then idles until the promotion
        // layout is visible.
        App.promotionBannerData = banner
        val main = TestHost.launch(MainActivity::class.java, Intent(app, MainActivity::class.java))
        assertTrue(TestHost.idleUntil { main.findViewById<View>(R.id.promotionLayout).visibility == View.VISIBLE })
        return main
    }

    @Test
    fun promotionIsShownLoggedOnClickAndOpenedInside() {
        val main = showPromotion(banner(1, 0, "I"))
        // banner type 1 shows once a day: today is saved as soon as it is shown
        assertEquals(DateUtil.date, App.searchDbPromotionData(7)!!.viewTime)
        // Clicking the image hides the layout, loads the link in the WebView for route I, and logs
        // a day view for ad 7.
        main.findViewById<View>(R.id.promotion_imageview).performClick()
        assertEquals(View.GONE, main.findViewById<View>(R.id.promotionLayout).visibility)
        assertEquals("https://shop.vendor.example/event/weekend.asp", shadowOf(main.findViewById<WebView>(R.id.dashin_webview)).lastLoadedUrl)
        assertTrue(TestHost.idleUntil { api.logs.contains("/api/app_info/shop_app_ad_daylog.asp?ad_idx=7&Market=A") })

        // Route O sends the link to an outside activity instead of the WebView.
        val outside = showPromotion(banner(0, 0, "O"))
        outside.findViewById<View>(R.id.promotion_imageview).performClick()
        assertEquals("https://shop.vendor.example/event/weekend.asp", shadowOf(outside).nextStartedActivity.dataString)
    }

    @Test
    fun closeSavesTheDateOnlyForTickedTodayOrNeverOptions() {
        // View type 0 has no option row, and closing it saves no row at all.
        val plain = showPromotion(banner(0, 0, "I"))
        assertEquals(View.GONE, plain.findViewById<View>(R.id.checkbox_promo_layout).visibility)
        plain.findViewById<View>(R.id.checkbox_promo_button).performClick()
        assertNull(App.searchDbPromotionData(7))

        // View type 1 shows the today-only label. Closed without ticking the box, it saves
        // nothing.
        val unticked = showPromotion(banner(0, 1, "I"))
        assertEquals(app.getString(R.string.string_todayonly), unticked.findViewById<TextView>(R.id.checkbox_promo_textview).text)
        unticked.findViewById<View>(R.id.checkbox_promo_button).performClick()
        assertNull(App.searchDbPromotionData(7))

        // View type 2 with the box ticked saves today's date and view type 2, which the intro
        // check then skips for good.
        val never = showPromotion(banner(0, 2, "I"))
        assertEquals(app.getString(R.string.string_onceonly), never.findViewById<TextView>(R.id.checkbox_promo_textview).text)
        never.findViewById<CheckBox>(R.id.checkbox_promo).isChecked = true
        never.findViewById<View>(R.id.checkbox_promo_button).performClick()
        assertEquals(View.GONE, never.findViewById<View>(R.id.promotionLayout).visibility)
        assertEquals(DateUtil.date, App.searchDbPromotionData(7)!!.viewTime)
        assertEquals(2, App.searchDbPromotionData(7)!!.viewType)
    }

    private fun showPushPopup(): Dialog {
        // FCM off plus a stored token makes MainActivity offer the push popup. The helper waits
        // until a dialog holding the popup body exists.
        prefs.edit().putBoolean("PREFERENCE_KEY_FCM_ONOFF", false).putString("PREFERENCE_KEY_FCM_TOKENID", "token-1").commit()
        TestHost.launch(MainActivity::class.java, Intent(app, MainActivity::class.java))
        assertTrue(TestHost.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.shop_push_popup_body) != null })
        return ShadowDialog.getLatestDialog()
    }

    /**
     * This returns today moved by days as an eight-digit yyyyMMdd integer, the form in which
     * END_VIEW_TIME is saved.
     */
    private fun inDays(days: Int): Int {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, days)
        return SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(cal.time).toInt()
    }

    @Test
    fun agreeingRegistersTheTokenLogsAndHandsOutTheCoupon() {
        val popup = showPushPopup()
        val agree = popup.findViewById<TextView>(R.id.shop_push_popup_text_recieve_alrim)
        assertEquals("알림 받기", agree.text)
        // Agreeing turns FCM on, registers token-1 under App.adId, and logs popup 3. Because the
        // popup rewards, it also requests coupon 3 and shows the coupon alert.
        agree.performClick()
        assertTrue(TestHost.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null })
        assertEquals("2,000원 할인 쿠폰이 발급되었습니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(popup.isShowing)
        assertTrue(prefs.getBoolean("PREFERENCE_KEY_FCM_ONOFF", false))
        assertEquals("token-1", api.tokens[App.adId])
        assertEquals("ON", api.registrations[App.adId + "/1"])
        assertTrue(api.logs.contains("/api/app_info/shop_push_popup_log.asp?popup_idx=3&device_os=A"))
        assertEquals(setOf("/3"), api.coupons)
    }

    @Test
    fun withoutRewardNoCouponIsAskedAndRejectingHidesThePopupForItsDays() {
        // With REWARD_YN N, agreeing still turns FCM on, but no coupon is requested.
        api.data.getAsJsonArray("push_popup")[0].asJsonObject.addProperty("REWARD_YN", "N")
        val popup = showPushPopup()
        popup.findViewById<View>(R.id.shop_push_popup_text_recieve_alrim).performClick()
        assertTrue(TestHost.idleUntil { !popup.isShowing })
        assertTrue(prefs.getBoolean("PREFERENCE_KEY_FCM_ONOFF", false))
        assertTrue(api.coupons.isEmpty())

        val again = showPushPopup()
        // The never-again button closes the popup and saves popup 3 with an end view time seven
        // days ahead.
        again.findViewById<TextView>(R.id.shop_push_popup_text_naver_again).performClick()
        assertFalse(again.isShowing)
        val saved = JSONObject(prefs.getString("SHOP_PUSH_POPUP_END_VIEW_TIME", null)!!).getJSONArray("LIST").getJSONObject(0)
        assertEquals(3, saved.getInt("IDX"))
        assertEquals(inDays(7), saved.getInt("END_VIEW_TIME"))
    }

    @Test
    fun serverErrorsLeaveThePopupsWithoutACrash() {
        // A failing popup endpoint must leave no dialog shown. The idle with a condition that
        // never holds gives late callbacks time to run.
        api.failing.add("/api/app_info/shop_push_popup.asp")
        prefs.edit().putBoolean("PREFERENCE_KEY_FCM_ONOFF", false).commit()
        TestHost.launch(MainActivity::class.java, Intent(app, MainActivity::class.java))
        assertTrue(TestHost.idleUntil { api.requests.any { it.startsWith("/api/app_info/shop_push_popup.asp") } })
        TestHost.idleUntil(300) { false }
        assertNull(ShadowDialog.getLatestDialog())

        api.failing.clear()
        // When only the coupon endpoint fails, the agreed popup stays open.
        api.failing.add("/api/app_info/shop_push_coupon.asp")
        val popup = showPushPopup()
        popup.findViewById<View>(R.id.shop_push_popup_text_recieve_alrim).performClick()
        assertTrue(TestHost.idleUntil { api.requests.any { it.startsWith("/api/app_info/shop_push_coupon.asp") } })
        TestHost.idleUntil(300) { false }
        assertTrue(popup.isShowing)
    }

    @Test
    fun savedEndViewTimesFilterPopupsAndExpiredOnesArePruned() {
        val main = TestHost.launch(MainActivity::class.java, Intent(app, MainActivity::class.java))
        val popups = arrayListOf<ShopPushPopupData?>(ShopPushPopupData().apply { idx = 3 }, ShopPushPopupData().apply { idx = 4 })
        // Popup 3 ends in two days and popup 4 ended yesterday. So 4 is returned, and only popup
        // 3's row is kept in the saved list.
        prefs.edit().putString("SHOP_PUSH_POPUP_END_VIEW_TIME",
            "{\"LIST\":[{\"IDX\":3,\"END_VIEW_TIME\":${inDays(2)}},{\"IDX\":4,\"END_VIEW_TIME\":${inDays(-1)}}]}").commit()
        assertEquals(4, main.checkSavedShopPopupData(popups)!!.idx)
        val kept = JSONObject(prefs.getString("SHOP_PUSH_POPUP_END_VIEW_TIME", null)!!).getJSONArray("LIST")
        assertEquals(1, kept.length())
        assertEquals(3, kept.getJSONObject(0).getInt("IDX"))

        // When the only saved row has expired, popup 4 is returned and the whole preference is
        // removed.
        prefs.edit().putString("SHOP_PUSH_POPUP_END_VIEW_TIME", "{\"LIST\":[{\"IDX\":4,\"END_VIEW_TIME\":${inDays(-1)}}]}").commit()
        assertTrue(main.checkSavedShopPopupData(arrayListOf(ShopPushPopupData().apply { idx = 4 }))!!.idx == 4)
        assertNull(prefs.getString("SHOP_PUSH_POPUP_END_VIEW_TIME", null))
    }
}
