/*
 * Holds a single full-screen spinner Dialog in a singleton. show first hides any existing dialog,
 * then builds a titleless, transparent Dialog around a ProgressBar and wires cancellation to a
 * LoadingDialogCancelListener. hide dismisses the dialog and clears the reference. show overwrites
 * the shared listener from its context, so a listener set earlier must be set again after show.
 */
package com.sydabex.shop.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface.OnCancelListener
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup.LayoutParams
import android.view.Window
import android.widget.ProgressBar
import kotlin.jvm.JvmStatic

object LoadingDialog {
    var dialog: Dialog? = null
        private set
    private var cancelListener: LoadingDialogCancelListener? = null

    fun setLoadingDialogCancelListener(listener: LoadingDialogCancelListener?) {
        cancelListener = listener
    }

    public val isShow: Boolean
        get() {
            if (dialog == null) {
                return false
            } else {
                return dialog!!.isShowing()
            }
        }

    @JvmStatic
    fun show(context: Context?, isCancelable: Boolean) {
        // Failures are logged and swallowed, including a null context hitting the !! on creation,
        // so callers never see an exception.
        try {
            if (dialog != null)
                hide()

            dialog = Dialog(context!!)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val progress: ProgressBar = ProgressBar(context)
            dialog!!.addContentView(
                progress,
                LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT
                )
            )
            dialog!!.setCancelable(isCancelable)
            dialog!!.show()
            // Only a context that itself implements LoadingDialogCancelListener receives cancel
            // events; any other context clears the listener.
            cancelListener = if (context is LoadingDialogCancelListener) context else null
            dialog!!.setOnCancelListener(OnCancelListener { dialog ->
                LogUtil.d("cancelListener = " + cancelListener)
                if (cancelListener != null) {
                    cancelListener!!.onLoadingDialogCancel()
                }
            })
        } catch (e: Exception) {
            LogUtil.e("------------------------------------------")
            LogUtil.e(e)
            LogUtil.e("------------------------------------------")
        }
    }

    @JvmStatic
    fun hide() {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        } finally {
            // The reference is cleared in finally, so the next show starts fresh even if dismiss
            // throws.
            dialog = null
        }
    }
}
