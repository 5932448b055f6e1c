package com.sydabex.shop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (no test): runs the app as Android starts it, from the manifest's launcher intent,
 * against the shop API stand-in, and prints each screen it reaches and each URL the main WebView
 * loads. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val shop = OnlineShop()

    @Test
    fun start() {
        val app = TestHost.app
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var webView: WebView? = null
        var loaded: String? = null
        var screens = 0
        var guided = false
        while (intent != null && screens++ < 5) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = TestHost.launch(type, intent)
            println("screen: ${type.simpleName}")
            activity.findViewById<WebView>(R.id.dashin_webview)?.let { webView = it }
            intent = null
            TestHost.idleUntil {
                val url = webView?.let { shadowOf(it).lastLoadedUrl }
                if (url != null && url != loaded) println("  WebView loads: $url").also { loaded = url }
                val guide = activity.findViewById<View>(R.id.activity_intro_permission_layout)
                if (guide?.visibility == View.VISIBLE && !guided) {
                    println("  first run: permission guide shown; its button pressed")
                    guided = true
                    activity.findViewById<View>(R.id.activity_intro_permission_btn).performClick()
                }
                intent = shadowOf(activity).nextStartedActivity
                intent != null || (webView != null && loaded != null)
            }
        }
        println("shop API requests answered: " + shop.api.requests.joinToString("\n  ", "\n  "))
    }
}
