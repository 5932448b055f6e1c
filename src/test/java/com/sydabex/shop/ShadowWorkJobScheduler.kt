package com.sydabex.shop

import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.Intent
import com.sydabex.shop.service.FCMNotificationJobService
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/**
 * The device's JobScheduler, which Robolectric's keeps no work items of: it keeps each enqueued
 * work intent, and [runWork] hands them to FCMNotificationJobService as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class ShadowWorkJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        enqueued.add(work.intent)
        return super.enqueue(job, work)
    }

    companion object {
        val enqueued: MutableList<Intent> = java.util.Collections.synchronizedList(ArrayList())

        fun runWork() {
            val service = Robolectric.setupService(FCMNotificationJobService::class.java)
            val handle = FCMNotificationJobService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            handle.isAccessible = true
            while (enqueued.isNotEmpty()) handle.invoke(service, enqueued.removeAt(0))
        }
    }
}
