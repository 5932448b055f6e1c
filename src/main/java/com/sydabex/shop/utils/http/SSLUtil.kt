package com.sydabex.shop.utils.http

import okhttp3.OkHttpClient

/**
 * The OkHttp client for the API, under the name its callers use. It checks server certificates
 * and host names as OkHttp does by default.
 */
object SSLUtil {
    val unsafeOkHttpClient: OkHttpClient.Builder
        get() = OkHttpClient.Builder()
}
