/*
 * Converts between Base64 text and Android Bitmaps in both directions: decoding accepts an
 * optional prefix ending in a comma, and encoding writes lossless PNG.
 */
package com.sydabex.shop.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

object Base64ImageUtils {

    @Throws(IllegalArgumentException::class)
    fun convert(base64Str: String): Bitmap {
        val decodedBytes = Base64.decode(
            base64Str.substring(base64Str.indexOf(",") + 1),
            Base64.DEFAULT
        )

        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }

    fun convert(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)

        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }
}
