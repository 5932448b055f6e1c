// Stand-in for Google Play services' advertising id (needs Google Play services on the device):
// one random id kept per install, with ad tracking not limited.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

object AdvertisingIdClient {
    class Info(val id: String?, private val limitAdTracking: Boolean) {
        fun isLimitAdTrackingEnabled(): Boolean = limitAdTracking
    }

    @JvmStatic @Synchronized
    fun getAdvertisingIdInfo(context: Context): Info {
        val prefs = context.getSharedPreferences("advertising_id_stand_in", Context.MODE_PRIVATE)
        val id = prefs.getString("id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("id", it).apply()
        }
        return Info(id, false)
    }
}
