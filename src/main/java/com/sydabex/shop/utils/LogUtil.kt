package com.sydabex.shop.utils

import android.util.Log
import android.webkit.CookieManager

import com.sydabex.shop.BuildConfig

/**
 * Debug and info lines are written only when BuildConfig.LOGING is on; errors always are.
 */
object LogUtil {
    private const val TAG = "ShopApp"

    @JvmStatic
    fun d(msg: String) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (BuildConfig.LOGING) Log.d(tag, msg)
    }

    @JvmStatic
    fun i(msg: String) {
        if (BuildConfig.LOGING) Log.i(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun e(t: Throwable) {
        Log.e(TAG, t.toString(), t)
    }

    /** Logs where it was called from. */
    @JvmStatic
    fun e() {
        Log.e(TAG, "error", Throwable())
    }

    @JvmStatic
    fun webViewCookie(url: String) = d("cookie($url) = " + CookieManager.getInstance().getCookie(url))
}
