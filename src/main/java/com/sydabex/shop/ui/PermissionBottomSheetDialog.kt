/*
 * Builds a bottom-sheet prompt with an optional icon and up to three text lines, configured
 * through chainable setters and rendered by show(). Setters only store values, and nothing is
 * inflated until show(). That call reads the stored fields, hides each view whose value is null,
 * and creates a fresh BottomSheetDialog. Both buttons dismiss the sheet and then pass the clicked
 * view to the one shared listener, so the caller tells them apart by the view's id.
 */
package com.sydabex.shop.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sydabex.shop.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class PermissionBottomSheetDialog(private val context: Context) {
    /**
     * Holds the sheet from the latest show(). The button handlers dismiss through it, and a
     * repeated show() dismisses the old sheet before replacing it.
     */
    var bottomSheetDialog : BottomSheetDialog? = null

    var listener: View.OnClickListener? = null

    var iconId: Int? = null
    var textStr1: String? = null
    var textStr2: String? = null
    var textStr3: String? = null

    fun setOnClickListener(listener: View.OnClickListener) {
        this.listener = listener
    }

    fun setIcon(iconId: Int) : PermissionBottomSheetDialog {
        this.iconId = iconId
        return this@PermissionBottomSheetDialog
    }

    /**
     * The resource-id overloads resolve the string at once with the constructor's context, so the
     * text is fixed when the setter is called, not at show().
     */
    fun setText1(textId: Int) : PermissionBottomSheetDialog {
        this.textStr1 = context.getString(textId)
        return this@PermissionBottomSheetDialog
    }

    fun setText1(text: String) : PermissionBottomSheetDialog {
        this.textStr1 = text
        return this@PermissionBottomSheetDialog
    }

    fun setText2(textId: Int) : PermissionBottomSheetDialog {
        this.textStr2 = context.getString(textId)
        return this@PermissionBottomSheetDialog
    }

    fun setText2(text: String) : PermissionBottomSheetDialog {
        this.textStr2 = text
        return this@PermissionBottomSheetDialog
    }

    fun setText3(textId: Int) : PermissionBottomSheetDialog {
        this.textStr3 = context.getString(textId)
        return this@PermissionBottomSheetDialog
    }

    fun setText3(text: String) : PermissionBottomSheetDialog {
        this.textStr3 = text
        return this@PermissionBottomSheetDialog
    }

    fun show() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.bottom_sheet_permission, null, false)
        val viewIcon = view.findViewById<ImageView>(R.id.bottom_sheet_permission_icon)
        // A null field collapses its view with GONE, so a sheet with only text1 set shows one line
        // and leaves no blank gaps.
        if (iconId != null) {
            viewIcon.setImageResource(iconId!!)
            viewIcon.visibility = View.VISIBLE
        } else {
            viewIcon.visibility = View.GONE
        }
        val viewText1 = view.findViewById<TextView>(R.id.bottom_sheet_permission_text1)
        if (textStr1 != null) {
            viewText1.text = textStr1
            viewText1.visibility = View.VISIBLE
        } else {
            viewText1.visibility = View.GONE
        }
        val viewText2 = view.findViewById<TextView>(R.id.bottom_sheet_permission_text2)
        if (textStr2 != null) {
            viewText2.text = textStr2
            viewText2.visibility = View.VISIBLE
        } else {
            viewText2.visibility = View.GONE
        }
        val viewText3 = view.findViewById<TextView>(R.id.bottom_sheet_permission_text3)
        if (textStr3 != null) {
            viewText3.text = textStr3
            viewText3.visibility = View.VISIBLE
        } else {
            viewText3.visibility = View.GONE
        }
        // Dismiss runs before the listener, so the listener sees the sheet already closed; with no
        // listener set, the buttons only dismiss.
        view.findViewById<TextView>(R.id.bottom_sheet_permission_btn_left).setOnClickListener { v ->
            if(bottomSheetDialog != null) {
                bottomSheetDialog!!.dismiss()
            }
            if(listener != null) {
                listener!!.onClick(v)
            }
        }
        view.findViewById<TextView>(R.id.bottom_sheet_permission_btn_right).setOnClickListener { v ->
            if(bottomSheetDialog != null) {
                bottomSheetDialog!!.dismiss()
            }
            if(listener != null) {
                listener!!.onClick(v)
            }
        }
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = BottomSheetDialog(context, R.style.ShopPushPopup)
        bottomSheetDialog?.setContentView(view)
        // Outside touches do not cancel the sheet; otherwise the dialog keeps its default cancel
        // behaviour.
        bottomSheetDialog?.setCanceledOnTouchOutside(false)
        bottomSheetDialog?.show()
    }
}
