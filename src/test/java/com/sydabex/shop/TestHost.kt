package com.sydabex.shop

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import shopapi.ShopApiServer
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The device that Robolectric stands for: an online phone whose VM Retrofit and OkHttp take for
 * Android's, so that network callbacks come on the main thread as they do on a device.
 */
object TestHost {
    init {
        System.setProperty("java.vm.name", "Dalvik")
    }

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The preferences file that the app keeps its settings in. */
    val prefs get() = app.getSharedPreferences(app.getString(R.string.key_pref_name), 0)

    fun online(connected: Boolean = true) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (connected) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Starts WorkManager as the manifest's start-up provider does on a device, on a background
     * executor. Each test has a new application, so the previous one's instance is dropped first.
     */
    fun startWorkManager() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    /** Runs the main looper, letting network answers arrive, until the condition holds (or the time passes). */
    fun idleUntil(millis: Long = 10_000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Waits for the activity to start another one, and returns that intent. */
    fun nextStarted(activity: Activity): Intent? {
        var next: Intent? = null
        idleUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next
    }

    /** Reports a certificate error to the WebView's client, presses the dialog's OK and returns the handler's answer. */
    fun answerToSslError(webView: WebView, error: Int): String {
        var answer = ""
        shadowOf(webView).webViewClient.onReceivedSslError(webView, object : SslErrorHandler() {
            override fun proceed() { answer = "proceed" }
            override fun cancel() { answer = "cancel" }
        }, SslError(error, SslCertificate("shop", "ca", "", ""), "https://shop.vendor.example/"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { answer != "" }
        return answer
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).setup().get()
}

/** An online device with the shop API stand-in answering, for one test. */
class OnlineShop : ExternalResource() {
    val api = ShopApiServer()

    override fun before() {
        TestHost.online()
        App.promotionBannerData = null
        api.start()
    }

    override fun after() = api.shutdown()
}
