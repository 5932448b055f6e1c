/*
 * Checks MainActivity's WebView shell under Robolectric. It covers the URL loaded from the start
 * intent and how the WebViewClient and WebChromeClient route links, dialogs, new windows, errors
 * and file choices. It also covers how the bottom bar, the bag badge, the back key and the review
 * prompt react. Each test opens the activity, then drives the clients taken from the WebView's
 * shadow or calls the bridge object registered under the bridge name string.
 * ShadowFileChooserParams is installed for the whole class, and results are read back from
 * lastLoadedUrl, started intents and saved preferences.
 */
package com.sydabex.shop

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.sydabex.shop.bridge.AndroidWebViewBridge
import com.sydabex.shop.objects.ShopAppIntroData
import com.sydabex.shop.utils.BadgeView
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileChooserParams::class])
class MainActivityTest {
    @get:Rule
    val shop = OnlineShop()
    private val api get() = shop.api
    private val app get() = TestHost.app
    private fun url(id: Int) = app.getString(id)

    /**
     * If the cache were not cleared, the install URI built in the routing test could resolve
     * against folders left by an earlier test.
     */
    @Before
    fun forgetProviderPaths() {
        // FileProvider keeps each authority's folders in a static cache, and each test has new folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * A null url leaves the intent without data, which is how tests reach the default main page.
     */
    private fun open(url: String? = null): MainActivity =
        TestHost.launch(MainActivity::class.java, Intent(app, MainActivity::class.java).setData(url?.let { Uri.parse(it) }))

    private fun web(main: MainActivity) = main.findViewById<WebView>(R.id.dashin_webview)
    private fun loaded(main: MainActivity) = shadowOf(web(main)).lastLoadedUrl

    /**
     * This is a minimal main-frame GET request with a gesture. It drives the request form of
     * shouldOverrideUrlLoading next to the String form.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun browserLoadsTheLinkWithBridgeUserAgentAndBottomBar() {
        val main = open("https://shop.vendor.example/goods.asp?no=1")
        val webView = web(main)
        assertEquals("https://shop.vendor.example/goods.asp?no=1", loaded(main))
        // The bridge object must be registered under its name string. The user agent must end with
        // the appflag and appVersionCode 57 suffix.
        assertTrue(shadowOf(webView).getJavascriptInterface(url(R.string.android_webview_bridge_name)) is AndroidWebViewBridge)
        assertTrue(webView.settings.userAgentString.endsWith(";appflag=Y;appVersionCode=57;"))
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.settings.mixedContentMode)
        // a link outside the shop opens the main page instead
        assertEquals(url(R.string.url_main), loaded(open("https://other.example/x")))

        // Each bottom-bar button is mapped to the page string it must load.
        val tabs = mapOf(R.id.category_btn to R.string.url_category, R.id.mybag_browsing_btn to R.string.url_mybag,
            R.id.my_browsing_btn to R.string.url_my, R.id.home_browsing_btn to R.string.url_main)
        for ((button, page) in tabs) {
            main.findViewById<RelativeLayout>(button).performClick()
            assertEquals(url(page), loaded(main))
        }
        // the recent product tab works once the page has named one
        main.findViewById<RelativeLayout>(R.id.recent_page_btn).performClick()
        assertEquals(url(R.string.url_main), loaded(main))
        // controllGNB takes a JSON string. recentPageUrl sets the target of the recent tab, and a
        // later visibility N hides the whole bottom bar.
        main.controllGNB("{\"version\":\"1\",\"recentImgUrl\":\"\",\"recentPageUrl\":\"https://shop.vendor.example/goods.asp?no=9\",\"isMyBadge\":\"1\"}")
        main.findViewById<RelativeLayout>(R.id.recent_page_btn).performClick()
        assertEquals("https://shop.vendor.example/goods.asp?no=9", loaded(main))
        main.controllGNB("{\"version\":\"1\",\"visibility\":\"N\"}")
        assertEquals(android.view.View.GONE, main.findViewById<android.view.View>(R.id.bottom_navibar).visibility)
    }

    @Test
    fun storedReferrerIsAppendedOnceInEachForm() {
        // With utm=a stored, no link gives the main page plus ?utm=a. A link ending in ? gets
        // utm=a added directly, and a link that already has a query gets &utm=a.
        val forms = mapOf(null to url(R.string.url_main) + "?utm=a", "https://shop.vendor.example/a.asp?" to "https://shop.vendor.example/a.asp?utm=a",
            "https://shop.vendor.example/a.asp?b=1" to "https://shop.vendor.example/a.asp?b=1&utm=a")
        val prefs = TestHost.prefs
        for ((link, expected) in forms) {
            // The referrer is stored again before each open. The final open, with nothing stored
            // again, loads the bare main page, which shows the value is used by one start only.
            prefs.edit().putString(url(R.string.key_referrer_data), "utm=a").commit()
            assertEquals(expected, loaded(open(link)))
        }
        assertEquals(url(R.string.url_main), loaded(open()))
    }

    @Test
    fun urlsAreRoutedBySchemeInBothForms() {
        val main = open()
        val webView = web(main)
        val client = shadowOf(webView).webViewClient
        // Each call takes and removes the next started intent, so every check sees only the intent
        // from the call just before it.
        val started = { shadowOf(main).nextStartedActivity }

        // The market, ispmobile and kakaotalk schemes each return true and are handed to an
        // outside activity with the URL unchanged.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.other"))
        assertEquals("market://details?id=com.other", started().dataString)
        assertTrue(client.shouldOverrideUrlLoading(webView, request("ispmobile://pay?x=1")))
        assertEquals("ispmobile://pay?x=1", started().dataString)
        assertTrue(client.shouldOverrideUrlLoading(webView, "kakaotalk://open"))
        assertEquals("kakaotalk://open", started().dataString)

        // intent: with no app to take it, the String form loads its fallback, the request form goes to the store
        val intentUrl = "intent://pay#Intent;scheme=payapp;package=com.pay;S.browser_fallback_url=https%3A%2F%2Fpay.example%2F;end"
        assertTrue(client.shouldOverrideUrlLoading(webView, intentUrl))
        // The String form loads the decoded S.browser_fallback_url value. The request form instead
        // opens the market details page for the package field, com.pay.
        assertEquals("https://pay.example/", loaded(main))
        assertTrue(client.shouldOverrideUrlLoading(webView, request(intentUrl)))
        assertEquals("market://details?id=com.pay", started().dataString)
        // an intent: link can't name one of the app's own screens
        val screenUrl = "intent:#Intent;component=com.sydabex.shop/.SettingActivity;end"
        // Neither form may start the screen named in component, so no started intent is left to
        // take.
        client.shouldOverrideUrlLoading(webView, screenUrl)
        client.shouldOverrideUrlLoading(webView, request(screenUrl))
        assertNull(started())

        // an .apk link is downloaded and handed to the installer through the provider
        api.data.getAsJsonObject("images").addProperty("v3.apk", "UEsDBA==")
        // The api serves the .apk body from its images data. The client saves it as v3mobile.apk
        // in filesDir and starts an install intent with a content URI from the provider authority.
        client.shouldOverrideUrlLoading(webView, request("http://localhost:18080/images/v3.apk"))
        val install = TestHost.nextStarted(main)!!
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.sydabex.shop.provider/files/v3mobile.apk", install.dataString)
        assertEquals(4L, java.io.File(app.filesDir, "v3mobile.apk").length())

        // In the String form, a shop link is loaded by the app itself and the call returns true.
        // In the request form, the call returns false, so the WebView loads the link on its own.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.vendor.example/b.asp"))
        assertEquals("https://shop.vendor.example/b.asp", loaded(main))
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://shop.vendor.example/c.asp")))
    }

    @Test
    fun tabOfTheLoadedUrlIsHighlightedAndMyFollowsLogin() {
        val main = open()
        val client = shadowOf(web(main)).webViewClient
        // A category URL with an added query still selects the category tab and releases home.
        client.onPageStarted(web(main), url(R.string.url_category) + "?c=1", null)
        assertTrue(main.findViewById<TextView>(R.id.category_text).isPressed)
        assertFalse(main.findViewById<TextView>(R.id.home_browsing_text).isPressed)
        // Before login, the my tab shows the login text. After setLogin with a DSHOP nick cookie,
        // the tab reads MY and is pressed once its page finishes.
        assertEquals("로그인", main.findViewById<TextView>(R.id.my_browsing_text).text)

        App.setLogin(url(R.string.url_my), "ASPSESSION=x; DSHOP=dt_nick_idx=42&nick=kim")
        client.onPageFinished(web(main), url(R.string.url_my))
        assertTrue(main.findViewById<TextView>(R.id.my_browsing_text).isPressed)
        assertFalse(main.findViewById<TextView>(R.id.category_text).isPressed)
        assertEquals("MY", main.findViewById<TextView>(R.id.my_browsing_text).text)
    }

    @Test
    fun backGoesBackThenReloadsMainThenHandsOverToTheExitFlow() {
        val main = open("https://shop.vendor.example/goods.asp")
        val shadow = shadowOf(web(main))
        // With history, back calls goBack once. Without history, it loads the main page. Pressed
        // again on the main page, it shows the press-again toast instead of closing.
        shadow.setCanGoBack(true)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadow.goBackInvocations)

        shadow.setCanGoBack(false)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(url(R.string.url_main), loaded(main))

        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("Back 키를 한번 더 누르면 종료됩니다.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun badgeShowsTheBagCountAndHidesAtZero() {
        val main = open()
        val bridge = shadowOf(web(main)).getJavascriptInterface(url(R.string.android_webview_bridge_name)) as AndroidWebViewBridge
        val layout = main.findViewById<RelativeLayout>(R.id.mybag_browsing_image_layout)
        // The badge is the single BadgeView child of the bag image layout, and it stays hidden
        // until the bridge reports a count.
        val badge = (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<BadgeView>().single()
        assertEquals(android.view.View.GONE, badge.visibility)
        // mybagCount takes the count as a string. A count of 3 shows it and 0 hides the badge
        // again, each change landing once the looper idles.
        bridge.mybagCount("3")
        TestHost.idleUntil { badge.visibility == android.view.View.VISIBLE }
        assertEquals("3", badge.text)
        bridge.mybagCount("0")
        assertTrue(TestHost.idleUntil { badge.visibility == android.view.View.GONE })
    }

    @Test
    fun reviewIsAskedFromTheSecondStartTwoDaysAfterInstallOnListedPages() {
        // The install time is set three days back, so the two-day condition already holds on the
        // first start.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - Duration.ofDays(3).toMillis()
        val prefs = TestHost.prefs
        // Each start idles three minutes of looper time so a delayed prompt can fire, then reads
        // the last-shown time, or -1 if the prompt never showed.
        fun startAndWait(link: String? = null): Long {
            open(link)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
            return prefs.getLong("APP_REVIEW_SHOW_LAST_MILLI_TIME", -1)
        }
        // The first start gives no prompt. The second, on a goods page, gives none either because
        // that page is not listed. The third, on the main page, records a time.
        assertEquals(-1L, startAndWait())
        assertEquals(-1L, startAndWait("https://shop.vendor.example/goods.asp"))
        val shown = startAndWait()
        assertTrue(shown > 0)
        // within thirty days of the last prompt it is not asked again
        assertEquals(shown, startAndWait())
    }

    @Test
    fun fileChooserHandsTheResultOrTheCancelToThePage() {
        // Both permissions are granted and then camera is denied, so the first chooser call must
        // ask for camera first.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val main = open()
        val chrome = shadowOf(web(main)).webChromeClient
        val received = ArrayList<Array<Uri>?>()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        // a denied permission answers the page with no file
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        assertTrue(chrome.onShowFileChooser(web(main), ValueCallback { received.add(it) }, params))
        val asked = shadowOf(main).lastRequestedPermission
        // Answering every requested permission with -1 means denied, so the page's callback
        // receives null instead of files.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        assertEquals(listOf(null), received.toList())
        received.clear()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With camera granted, each call starts a chooser. RESULT_OK passes the data URI to the
        // page and RESULT_CANCELED passes null.
        for (result in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            assertTrue(chrome.onShowFileChooser(web(main), ValueCallback { received.add(it) }, params))
            val chooser = shadowOf(main).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
            shadowOf(main).receiveResult(chooser.intent, result, Intent().setData(Uri.parse("content://media/1")))
        }
        assertEquals(listOf("content://media/1"), received[0]!!.map { it.toString() })
        assertNull(received[1])
    }

    @Test
    fun pageDialogsWindowsErrorsAndSslAreHandled() {
        val main = open()
        val webView = web(main)
        val chrome = shadowOf(webView).webChromeClient
        var confirmed = false
        // The receiver copies the JsResult's result, which becomes true once the alert's positive
        // button confirms it.
        val alert = JsResult(object : JsResult.ResultReceiver {
            override fun onJsResultComplete(result: JsResult) { confirmed = result.result }
        })
        chrome.onJsAlert(webView, "u", "hello", alert)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestHost.idleUntil { confirmed })
        val confirm = JsResult(null)
        // The confirm dialog's negative button must cancel this JsResult.
        chrome.onJsConfirm(webView, "u", "sure?", confirm)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(TestHost.idleUntil { shadowOf(confirm).wasCancelled() })

        // a new window's page opens in the main WebView
        val transport = webView.WebViewTransport()
        // onCreateWindow puts a new WebView into the transport, and any URL that window tries to
        // load is sent to the main WebView instead.
        chrome.onCreateWindow(webView, false, true, android.os.Message.obtain(android.os.Handler(android.os.Looper.getMainLooper()), 1, transport))
        shadowOf(transport.webView).webViewClient.shouldOverrideUrlLoading(transport.webView, request("https://shop.vendor.example/popup.asp"))
        assertEquals("https://shop.vendor.example/popup.asp", loaded(main))

        // an error shows the error page, and the page's reload asks for the failed URL again
        val client = shadowOf(webView).webViewClient
        // Error code -2 shows the bundled error page, and orgUrlReload on the bridge then reloads
        // the saved failing URL.
        client.onReceivedError(webView, -2, "offline", "https://shop.vendor.example/x.asp")
        assertEquals(url(R.string.resource_error_html_page), loaded(main))
        (shadowOf(webView).getJavascriptInterface(url(R.string.android_webview_bridge_name)) as AndroidWebViewBridge).orgUrlReload()
        assertTrue(TestHost.idleUntil { loaded(main) == "https://shop.vendor.example/x.asp" })

        // a certificate error is told and the page is not shown
        assertEquals("cancel", TestHost.answerToSslError(webView, SslError.SSL_UNTRUSTED))
    }

    @Test
    fun introImagesAreFetchedOneAfterAnotherIntoTheIntroCache() {
        // Each entry needs an id, an image name and a relative image URL. The cache file name
        // becomes SAI_, then the id, then the name.
        fun intro(id: Int, name: String) = ShopAppIntroData().apply { bannerId = id; imgName = name; adImgUrl = "images/$name" }
        val bundle = Bundle()
        bundle.putParcelableArrayList(MainActivity.INTENT_KEY_LIST_SHOP_APP_INTRO_DATA,
            arrayListOf(intro(11, "intro_spring.png"), intro(12, "intro_delivery.png")))
        // The intro list arrives as a Parcelable list inside a Bundle under the activity's two
        // keys. Both images must then appear in the intro cache folder.
        TestHost.launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra(MainActivity.INTENT_BUNDLE_KEY_DATA, bundle))
        val dir = ShopAppIntroData.getFileIntroDir(app)
        assertTrue(TestHost.idleUntil { dir.list()!!.size == 2 })
        assertEquals(listOf("SAI_11_intro_spring.png", "SAI_12_intro_delivery.png"), dir.list()!!.sorted())
    }
}
