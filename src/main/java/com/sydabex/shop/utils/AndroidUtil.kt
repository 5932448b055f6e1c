/*
 * Wraps Android system services, package metadata and UI helpers in one stateless singleton. Most
 * methods are independent one-shot queries; the advertising-ID path is the exception, pairing
 * initAdId with getAlternateIdentifier and storing its result in App.adId from a worker thread.
 * The permission helper builds one bottom-sheet dialog per denied permission, so several can open
 * in a row.
 */
package com.sydabex.shop.utils

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.app.NotificationManagerCompat
import com.sydabex.shop.App
import com.sydabex.shop.R
import com.sydabex.shop.ui.PermissionBottomSheetDialog
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.ArrayList
import java.util.UUID

object AndroidUtil {

    /**
     * Returns the active network's ConnectivityManager type constant, or -1 when there is no
     * active network.
     */
    fun getNetworkType(context: Context): Int {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        if (info != null) {
            return info.type
        }
        return -1
    }

    /**
     * On NameNotFoundException the stack trace is printed and an empty string is returned, so
     * callers never receive null.
     */
    @JvmStatic
    fun getPackageVersion(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            packageInfo.versionName.toString()
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    fun getPackageVersionCode(context: Context): Int {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            packageInfo.versionCode
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
            0
        }
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getPackagePkgName(context: Context): String? {
        return try {
            val packageInfo = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            packageInfo.packageName
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
            ""
        }
    }

    /**
     * Falls back to the URI's own path when the resolver returns no cursor. cursor.use closes the
     * cursor on every exit. An empty cursor, or one without the DATA column (getColumnIndex gives
     * -1), makes getString throw. That is caught, and the method returns null.
     */
    fun getRealPathFromURI(context: Context, contentURI: Uri): String? {
        return try {
            val cursor = context.contentResolver.query(contentURI, null, null, null, null)
            if (cursor == null) {
                contentURI.path
            } else cursor.use {
                cursor.moveToFirst()
                val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                cursor.getString(idx)
            }
        } catch (e: Throwable) {
            LogUtil.e(e)
            null
        }
    }

    /**
     * Recycles the bitmap and detaches the drawable's callback. The view must not draw that
     * drawable again afterwards.
     */
    fun recycleBitmap(iv: ImageView?) {
        if (iv == null) {
            return
        }
        val d = iv.drawable
        if (d is BitmapDrawable) {
            d.bitmap.recycle()
        }
        d?.callback = null
    }

    fun recycleBitmap(ib: ImageButton?) {
        if (ib == null) {
            return
        }
        val d = ib.drawable
        if (d is BitmapDrawable) {
            d.bitmap.recycle()
        }
        d?.callback = null
    }

    /**
     * Compares class names against every running service the ActivityManager reports, and returns
     * on the first match.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val services: List<ActivityManager.RunningServiceInfo> = activityManager.getRunningServices(Int.MAX_VALUE)
        for (runningServiceInfo in services) {
            if (runningServiceInfo.service.className == serviceClass.name) {
                LogUtil.d(serviceClass.name + " is Running!!!")
                return true
            }
        }
        LogUtil.i(serviceClass.name + " is not Running!!!")
        return false
    }

    /**
     * On API 26 and later, returns false when notifications are off for the app. Otherwise it
     * looks for the first channel whose name equals the literal below and reports whether that
     * channel's importance is non-zero. For example, notifications on and the matching channel at
     * importance 0 gives false; notifications on and no matching channel gives true.
     */
    @JvmStatic
    fun checkOSAlrim(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            return if (notificationManagerCompat.areNotificationsEnabled() == false) false else {
                val list = notificationManagerCompat.notificationChannels
                for (notificationChannelCompat in list) {
                    if (notificationChannelCompat.name.toString() == "알림") {
                        return notificationChannelCompat.importance != 0
                    }
                }
                true
            }
        } else {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            return notificationManagerCompat.areNotificationsEnabled()
        }
    }

    /**
     * Runs the lookup on a new thread because the advertising ID call blocks. The callback
     * therefore fires on that worker thread, not the main thread. Any exception, including a null
     * id hitting !!, is swallowed, and the callback is then never called.
     */
    @JvmStatic
	fun initAdId(context: Context, callback: InterfaceGetAdID?) {
        val t = Thread(Runnable {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // With limit-ad-tracking on, the app-generated UUID is stored in App.adId instead
                // of the advertising ID.
                if (adInfo.isLimitAdTrackingEnabled()) {
                    App.adId = getAlternateIdentifier(context)
                } else {
                    App.adId = adInfo.id!!
                }
                callback?.getAdID(App.adId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        t.start()
    }
    /**
     * Reads the UUID from the preferences file named by R.string.key_pref_name and returns it when
     * non-empty. Otherwise it generates a random UUID, passes it to App.setAppPreferences under
     * the same key and returns it.
     */
    fun getAlternateIdentifier(context: Context): String {
        val prefs: SharedPreferences = context.getSharedPreferences(App.appContext!!.getString(R.string.key_pref_name), Context.MODE_PRIVATE)
        var uuid = prefs.getString(PREFERENCE_KEY_APP_UUID, null)
        val `is` = !TextUtils.isEmpty(uuid)
        if (`is`) return (uuid ?: return "")
        uuid = UUID.randomUUID().toString()
        App.setAppPreferences(context, PREFERENCE_KEY_APP_UUID, uuid)
        return uuid ?: ""
    }
    val PREFERENCE_KEY_APP_UUID = "APP_UUID"

    /**
     * A null list does nothing. Each remaining permission gets its own dialog whose right button
     * opens this app's settings screen through a hard-coded package URI.
     */
    @JvmStatic
    fun deniedPermissionBottomSheetDialogShow(activity: Activity, deniedPermission: ArrayList<String>?) {
        if (deniedPermission == null) return

        // These flags keep the storage and media-permission pairs to one dialog each. For example,
        // denied [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA] shows one storage dialog
        // and one camera dialog.
        var isStorageVisit = true
        var isPhotoVisit = true

        for (permission in deniedPermission) {
            val permissionBottomSheetDialog = PermissionBottomSheetDialog(activity)
            permissionBottomSheetDialog.setOnClickListener { view ->
                if (view.id == R.id.bottom_sheet_permission_btn_right) {
                    activity.startActivity(Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.sydabex.shop")
                    ))
                }
            }
            when (permission) {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE -> {
                    if (isStorageVisit) {
                        permissionBottomSheetDialog.setIcon(R.drawable.ico_popup_folder)
                            .setText1(R.string.permission_bottom_sheet_denied_guid_message_storage_text1)
                            .setText2(R.string.permission_bottom_sheet_denied_guid_message_storage_text2)
                            .setText3(R.string.permission_bottom_sheet_denied_guid_message_storage_text3)
                        isStorageVisit = false
                    } else {
                        // The dialog already built for this iteration is dropped without being
                        // shown.
                        continue
                    }
                }
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO -> {
                    if (isPhotoVisit) {
                        permissionBottomSheetDialog.setIcon(R.drawable.ico_popup_photo)
                            .setText1(R.string.permission_bottom_sheet_denied_guid_message_media_text1)
                            .setText2(R.string.permission_bottom_sheet_denied_guid_message_media_text2)
                            .setText3(R.string.permission_bottom_sheet_denied_guid_message_media_text3)
                        isPhotoVisit = false
                    } else {
                        continue
                    }
                }
                // Camera and notification permissions have no flag, so each occurrence in the list
                // shows its own dialog.
                Manifest.permission.CAMERA -> {
                    permissionBottomSheetDialog.setIcon(R.drawable.ico_popup_picture)
                        .setText1(R.string.permission_bottom_sheet_denied_guid_message_camera_text1)
                        .setText2(R.string.permission_bottom_sheet_denied_guid_message_camera_text2)
                        .setText3(R.string.permission_bottom_sheet_denied_guid_message_camera_text3)
                }
                Manifest.permission.POST_NOTIFICATIONS -> {
                    permissionBottomSheetDialog.setIcon(R.drawable.ico_popup_notice)
                        .setText1(R.string.permission_bottom_sheet_denied_guid_message_alarm_text1)
                        .setText2(R.string.permission_bottom_sheet_denied_guid_message_alarm_text2)
                        .setText3(R.string.permission_bottom_sheet_denied_guid_message_alarm_text3)
                }
                else -> {}
            }
            permissionBottomSheetDialog.show()
        }
    }
}
