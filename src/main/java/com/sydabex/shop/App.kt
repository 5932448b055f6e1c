/*
 * Application subclass whose companion holds process-wide state: the application context captured
 * in onCreate, a list of live activities kept by lifecycle callbacks, and values that other
 * screens fill in, such as the ad id, banner data, walk reward settings and customer service
 * contact. The preference helpers all read one private SharedPreferences file named by a string
 * resource. The promotion and login helpers reach that file through appContext!!, so they need
 * onCreate to have run first. Promotion banner records are stored as one Gson JSON array, and
 * login state is worked out from the stored cookie string each time it is read.
 */
package com.sydabex.shop

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydabex.shop.objects.BannerDataResponse
import com.sydabex.shop.objects.PromotionBannerData
import com.sydabex.shop.utils.AndroidUtil

import java.io.File

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so the companion helpers that dereference appContext work from
        // here on.
        appContext = applicationContext
        AndroidUtil.initAdId(this, null)
        // Only the created and destroyed events are tracked, so the list holds each activity
        // between those two events, and exit() finishes them from it.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        const val CHANNEL_ID = "shop_push"
        private const val PREFERENCE_KEY_PROMOTION_DB = "PREFERENCE_KEY_PROMOTION_DB"
        private const val PREFERENCE_KEY_LOGIN_COOKIES = "PREFERENCE_KEY_LOGIN_COOKIES"

        /**
         * Filled and emptied only by the lifecycle callbacks registered in onCreate.
         */
        private val activities = ArrayList<Activity>()

        var appContext: Context? = null

        var adId: String = ""

        var promotionBannerData: PromotionBannerData? = null

        var requestResponse: BannerDataResponse? = null

        // 캐시워크 정보 (walk_reward_info)
        var APP_CASH_WALK_UNIT = 0
        var APP_WALK_REWARD_CASH = 0
        var APP_DAY_WALK_LIMIT = 0
        var APP_WALK_TITLE = ""
        var APP_WALK_CONTENTS = ""
        var APP_WALK_IMGNAME = ""
        var APP_LOGIN_URL = ""
        var APP_ACTIVE_YN = ""

        // 고객센터 연락처, 운영시간
        var csTelNo: String? = null
        var csBusinessHour: String? = null

        fun setCsBusinessInfo(telNo: String, businessHour: String) {
            csTelNo = telNo
            csBusinessHour = businessHour
        }

        fun getAppVersion(): Int = BuildConfig.VERSION_CODE

        /** The app's own folder in its internal storage. */
        fun getAppDir(context: Context): File? = context.filesDir

        private fun preferences(context: Context) =
            context.getSharedPreferences(context.getString(R.string.key_pref_name), Context.MODE_PRIVATE)

        fun getAppPreferences(context: Context, key: String, defaultValue: Boolean): Boolean =
            preferences(context).getBoolean(key, defaultValue)

        fun setAppPreferences(context: Context, key: String, value: Boolean) {
            preferences(context).edit().putBoolean(key, value).apply()
        }

        fun setAppPreferences(context: Context, key: String, value: String) {
            preferences(context).edit().putString(key, value).apply()
        }

        // 프로모션 배너 노출 기록 (bannerId 별 viewTime)
        fun getPromotionDBPref(): ArrayList<PromotionBannerData?>? {
            // Null when nothing was ever stored; setPromotionDBPrefUpdate treats that as an empty
            // list.
            val json = preferences(appContext!!).getString(PREFERENCE_KEY_PROMOTION_DB, null) ?: return null
            return Gson().fromJson(json, object : TypeToken<ArrayList<PromotionBannerData?>>() {}.type)
        }

        fun setPromotionDBPref(list: ArrayList<PromotionBannerData?>) {
            preferences(appContext!!).edit().putString(PREFERENCE_KEY_PROMOTION_DB, Gson().toJson(list)).apply()
        }

        /**
         * Upsert keyed by bannerId: with stored ids [3, 7], data with id 7 replaces the second
         * entry, while id 9 is appended. The whole list is read, changed and written back as one
         * JSON string.
         */
        fun setPromotionDBPrefUpdate(data: PromotionBannerData) {
            val list = getPromotionDBPref() ?: ArrayList()
            val index = list.indexOfFirst { it?.bannerId == data.bannerId }
            // indexOfFirst gives -1 when no entry matches, which selects the append branch.
            if (index < 0) list.add(data) else list[index] = data
            setPromotionDBPref(list)
        }

        fun searchDbPromotionData(bannerId: Int): PromotionBannerData? =
            getPromotionDBPref()?.firstOrNull { it?.bannerId == bannerId }

        // 로그인 쿠키
        fun setLogin(url: String?, cookies: String?) {
            // Only the cookie string is kept. A null cookies value passed to putString acts as
            // removing the key, so isLogin turns false.
            preferences(appContext!!).edit().putString(PREFERENCE_KEY_LOGIN_COOKIES, cookies).apply()
        }

        /**
         * Worked out on each call from the stored cookies, so stored cookies without a dt_nick_idx
         * entry count as logged out.
         */
        fun isLogin(): Boolean = cookieDtNickIdx != null

        /** The member index that the login cookies hold under dt_nick_idx, or null. */
        val cookieDtNickIdx: String?
            get() {
                val cookies = preferences(appContext!!).getString(PREFERENCE_KEY_LOGIN_COOKIES, null) ?: return null
                // Case-insensitive match of dt_nick_idx= at a word boundary, capturing characters
                // up to the next ';', '&' or whitespace. For example,
                // "DSHOP=dt_nick_idx=42&nick=kim" yields "42", and a string with no match yields
                // null.
                return Regex("(?i)\\bdt_nick_idx=([^;&\\s]+)").find(cookies)?.groupValues?.get(1)
            }

        /** Finishes every open activity of the app; the process itself goes on. */
        fun exit() {
            // Iterates over a copy because finishing an activity can lead onActivityDestroyed to
            // remove entries from the list while the loop runs.
            for (activity in ArrayList(activities)) activity.finish()
        }
    }
}
