/*
 * WorkManager worker that copies its input Data into an Intent for FCMNotificationJobService and
 * enqueues it, reporting success once enqueued. EXTRA_INTENT_TYPE is copied as an int, or 0 when
 * missing.
 */
package com.sydabex.shop.service

import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.sydabex.shop.settings.CommonUtilities.EXTRA_INTENT_TYPE

/**
 * Hands a received push's data to FCMNotificationJobService under the same keys.
 */
class FCMNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val intent = Intent(applicationContext, FCMNotificationJobService::class.java)
        intent.putExtra(EXTRA_INTENT_TYPE, inputData.getInt(EXTRA_INTENT_TYPE, 0))
        for ((key, value) in inputData.keyValueMap) {
            // Any other value is copied only if it is a String; numbers and booleans among the
            // remaining keys are not passed on.
            if (value is String) intent.putExtra(key, value)
        }
        FCMNotificationJobService.enqueueWork(applicationContext, intent)
        return Result.success()
    }
}
