/*
 * Scales dp and sp values to pixels using the display metrics of the given Resources.
 */
package com.sydabex.shop.utils

import android.content.res.Resources

object DpToPxUtil {
    fun dp2px(resources: Resources, dp: Float): Float {
        val scale: Float = resources.getDisplayMetrics().density
        // The 0.5 offset rounds to the nearest pixel when a caller truncates the result to Int;
        // sp2px has no such offset.
        return dp * scale + 0.5f
    }

    /**
     * Convert Scale Pixel to Pixel
     */
    fun sp2px(resources: Resources, sp: Float): Float {
        val fontScale: Float = resources.getDisplayMetrics().scaledDensity
        return sp * fontScale
    }
}
