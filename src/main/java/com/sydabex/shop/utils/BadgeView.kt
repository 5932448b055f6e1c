/*
 * TextView that adds itself at construction to the given RelativeLayout, pinned to the parent's
 * top right, and starts hidden until show() is called. Its background is a single rounded
 * GradientDrawable kept in a field, so later color changes reach the shape already drawn.
 */
package com.sydabex.shop.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * A count badge drawn over the top right corner of its target layout.
 */
class BadgeView(context: Context, target: RelativeLayout) : TextView(context) {
    private val badgeBackground = GradientDrawable().apply { cornerRadius = 100f }

    init {
        gravity = Gravity.CENTER
        background = badgeBackground
        // The 4 dp horizontal padding is converted to pixels for the current screen density; there
        // is no vertical padding.
        val padding = DpToPxUtil.dp2px(resources, 4f).toInt()
        setPadding(padding, 0, padding, 0)
        visibility = GONE
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        target.addView(this, params)
    }

    fun setBadgeBackgroundColor(color: Int) {
        badgeBackground.setColor(color)
    }

    /** Top right is the one position drawn. */
    fun setBadgePosition(position: Int) {
    }

    fun setBadgeMargin(horizontal: Int, vertical: Int) {
        (layoutParams as RelativeLayout.LayoutParams).setMargins(0, vertical, horizontal, 0)
        requestLayout()
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    companion object {
        const val POSITION_TOP_RIGHT = 2
    }
}
