// Stand-in for the Notifly SDK (not served): keeps the user id and user properties that the app
// hands it, as the SDK would before sending them to its service.
package tech.notifly

import android.content.Context

object Notifly {
    var userId: String? = null
        private set
    val userProperties: MutableMap<String, Any?> = HashMap()

    /** A null id logs the user out and drops the properties kept for the user. */
    fun setUserId(context: Context, userId: String?) {
        if (userId == null) userProperties.clear()
        this.userId = userId
    }

    fun setUserProperties(context: Context, params: Map<String, Any?>) {
        userProperties.putAll(params)
    }
}
