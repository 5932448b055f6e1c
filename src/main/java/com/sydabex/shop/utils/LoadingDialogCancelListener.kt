/*
 * Callback that LoadingDialog invokes when the user cancels its spinner.
 */
package com.sydabex.shop.utils

interface LoadingDialogCancelListener {
    fun onLoadingDialogCancel()
}
