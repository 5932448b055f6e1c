/*
 * Keeps at most one progress-spinner dialog as a singleton: show does nothing while one is
 * visible, and hide dismisses it and drops the reference.
 */
package unnamed

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

object LoadingDialog {

    private var dialog: AlertDialog? = null

    fun show(context: Context, cancelable: Boolean = false) {
        if (dialog?.isShowing == true) return
        val builder = AlertDialog.Builder(context).apply {
            setView(ProgressBar(context))
            setCancelable(cancelable)
        }
        dialog = builder.create()
        dialog?.show()
    }

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }
}
