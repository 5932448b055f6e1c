/*
 * Sends the user to the system notification settings for this app, either directly or through a
 * two-button alert whose positive button dismisses the alert and then calls the same redirect.
 */
package com.sydabex.shop.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity

object CommonDialog {
    @JvmStatic
    fun showSettingAlramGuidDialog(activity: AppCompatActivity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("알림설정")
        builder.setMessage("기기의 알림 설정이 꺼져있습니다.\n휴대폰 설정→애플리케이션→다신샵→알림에서 설정을 변경해주세요.")
        builder.setCancelable(true)
        builder.setNegativeButton(
            "취소"
        ) { di, i -> di.dismiss() }
        builder.setPositiveButton(
            "설정 변경하기"
        ) { di, i ->
            di.dismiss()
            moveAlarmSettingActivity(activity)
        }
        builder.show()
    }

    @JvmStatic
    fun moveAlarmSettingActivity(context: Context) {
        val intent = Intent()
        // API 26 and up use the public action with the package extra; older releases get the
        // literal action string with package and uid extras.
        if (Build.VERSION.SDK_INT >= 26) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        // NEW_TASK lets a plain Context, not only an Activity, start the settings screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
