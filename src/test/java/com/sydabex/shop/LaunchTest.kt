package com.sydabex.shop

import android.view.View
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopapi.ShopApiServer

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val api = ShopApiServer()

    @Before
    fun setUp() {
        TestHost.online()
        api.start()
    }

    @After
    fun tearDown() = api.shutdown()

    @Test
    fun launcherRunsTheIntroIntoMainActivity() {
        val app = TestHost.app
        val intro = TestHost.launch(IntroActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        val guide = intro.findViewById<View>(R.id.activity_intro_permission_layout)
        assertTrue(TestHost.idleUntil { guide.visibility == View.VISIBLE })
        intro.findViewById<View>(R.id.activity_intro_permission_btn).performClick()

        val next = TestHost.nextStarted(intro)!!
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = TestHost.launch(MainActivity::class.java, next)
        val webView = main.findViewById<WebView>(R.id.dashin_webview)
        assertEquals(app.getString(R.string.url_main), shadowOf(webView).lastLoadedUrl)
        println(api.requests)
    }
}
