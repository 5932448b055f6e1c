package com.sydabex.shop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's WebView provider, which Robolectric lacks, parses a file chooser's result: the
 * picked URI, or null when cancelled.
 */
@Implements(WebChromeClient.FileChooserParams::class)
class ShadowFileChooserParams {
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            if (resultCode != Activity.RESULT_OK) null else data?.data?.let { arrayOf(it) }
    }
}
