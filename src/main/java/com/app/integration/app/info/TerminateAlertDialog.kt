/*
 * Decides what happens when the user tries to leave the app: an end-of-service notice, an end
 * banner, or a press-again-to-exit toast. showTerminateAlert reads the end banners from
 * App.requestResponse and the notice settings from AppInfoEnum.appInfoObject. It compares them
 * with a date, a time, an app version and a notice code kept in one private SharedPreferences
 * file. It then either shows a notice dialog or falls through checkOpenFullBanner,
 * checkOpenDlgBanner and finishProcess in that order. Each show method writes its own stamps
 * before anything appears. The isFinishKey flag and mHandler form a two-second double-press window
 * that is shared across calls, and initFinishKey clears it.
 */
package com.app.integration.app.info

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sydabex.shop.App
import com.sydabex.shop.objects.BannerData
import com.sydabex.shop.utils.DateUtil
import com.sydabex.shop.utils.LogUtil

/**
 * 종료 안내창 및 기타 광고용 배너 Full/Dlg
 *
 * TerminateAlertDialog.showTerminateAlert(activity);
 */
object TerminateAlertDialog {
    /**
     * All keys below live in the single private preferences file named here; values are stored as
     * strings and read back with an empty-string default.
     */
    private const val PREFERENCE_NAME_TERMINATE = "PREFERENCE_NAME_TERMINATE"
    /**
     * The day a terminate notice was last shown; when endViewCnt is "Y" and this equals today's
     * DateUtil.date, the notice is skipped and only the banners are checked.
     */
    private const val PREFERENCE_KEY_TERMINATE_ALERT_DATE =
        "PREFERENCE_KEY_TERMINATE_ALERT_DATE"
    /**
     * The app version recorded when the user presses 확인 on the notice with a nonzero endBIdx;
     * together with the code below it marks that notice as acknowledged for this version.
     */
    private const val PREFERENCE_KEY_END_DIALOG_VERCODE =
        "PREFERENCE_KEY_END_DIALOG_VERCODE"
    /**
     * The endBIdx acknowledged along with the version above; a different endBIdx makes the notice
     * show again even on the same app version.
     */
    private const val PREFERENCE_KEY_END_DIALOG_CMS_CODE =
        "PREFERENCE_KEY_END_DIALOG_CMS_CODE"

    /**
     * The date and time of this pair are committed together when the dialog banner is shown, so
     * the time is only parsed once the date matches today and is then never the empty default.
     */
    private const val PREFERENCE_KEY_BANNER_DLG_END_ALERT_DATE =
        "PREFERENCE_KEY_BANNER_DLG_END_ALERT_DATE"
    private const val PREFERENCE_KEY_BANNER_DLG_END_ALERT_TIME =
        "PREFERENCE_KEY_BANNER_DLG_END_ALERT_TIME"
    /**
     * The same date and time pair for the full banner, written by showAlertFullBanner.
     */
    private const val PREFERENCE_KEY_BANNER_FULL_END_ALERT_DATE =
        "PREFERENCE_KEY_BANNER_FULL_END_ALERT_DATE"
    private const val PREFERENCE_KEY_BANNER_FULL_END_ALERT_TIME =
        "PREFERENCE_KEY_BANNER_FULL_END_ALERT_TIME"

    private val activity: AppCompatActivity? = null

    /**
     * Set by the first exit attempt that reaches finishProcess, and cleared by mHandler two
     * seconds later or by initFinishKey; while it is set, the next attempt exits the app.
     */
    private var isFinishKey = false

    /**
     * Clears the pending double-press state, so the next finishProcess call shows the toast again
     * instead of exiting.
     */
    fun initFinishKey() {
        isFinishKey = false
    }

    /**
     * Returns false when a notice dialog is shown, when a second press exits, or when an exception
     * finishes the activity. Returns true when a banner is handled or the press-again toast is
     * shown.
     */
    fun showTerminateAlert(activity: AppCompatActivity): Boolean {
        try {
            LogUtil.d("AppInfoEnum.INSTANCE.getAppInfoObject() = ${AppInfoEnum.appInfoObject}")
            if (AppInfoEnum.appInfoObject != null) {
                LogUtil.d("IntegrationAppInfo.getEndUpdateYn() = ${AppInfoEnum.appInfoObject!!.endUpdateYn}")
            }

            // Only bannerType 1 and 4 are kept; if several entries share a type, the last one in
            // the list wins because each match overwrites the variable.
            var dlgEndData: BannerData? = null
            var fullEndData: BannerData? = null
            val bannerList: ArrayList<BannerData>? =
                App.requestResponse?.endData
            // A missing or empty list leaves both banners null, so the banner checks fall straight
            // through to finishProcess.
            if (bannerList != null && bannerList.size > 0) {
                LogUtil.d("App.getRequestResponse().getEndData().size() = ${App.requestResponse!!.endData?.size}")
                bannerList.indices.forEach {
                    val bannerData: BannerData =
                        App.requestResponse!!.endData!![it]
                    // 1: Dialog 배너, 4: Full 배너
                    if (bannerData.bannerType == 1) {
                        dlgEndData = bannerData
                    } else if (bannerData.bannerType == 4) {
                        fullEndData = bannerData
                    }
                }
            }


            // Every stamp is read once up front, so all branches below compare against the same
            // values; a key never written reads as the empty default.
            val sharePref = activity.getSharedPreferences(
                PREFERENCE_NAME_TERMINATE, AppCompatActivity.MODE_PRIVATE
            )
            val saveDate = sharePref.getString(PREFERENCE_KEY_TERMINATE_ALERT_DATE, "")!!
            val saveDateDlg =
                sharePref.getString(PREFERENCE_KEY_BANNER_DLG_END_ALERT_DATE, "")!!
            val saveDateFull =
                sharePref.getString(PREFERENCE_KEY_BANNER_FULL_END_ALERT_DATE, "")!!
            val saveDateDlgTime =
                sharePref.getString(PREFERENCE_KEY_BANNER_DLG_END_ALERT_TIME, "")!!
            val saveDateFullTime =
                sharePref.getString(PREFERENCE_KEY_BANNER_FULL_END_ALERT_TIME, "")!!

            // currentTime is only logged here; the banner checks fetch their own fresh date and
            // time.
            val currentDate: String = DateUtil.date
            val currentTime: String = DateUtil.time
            val saveEDVerCode: String =
                sharePref.getString(PREFERENCE_KEY_END_DIALOG_VERCODE, "")!!
            val saveEDCmsCode: String =
                sharePref.getString(PREFERENCE_KEY_END_DIALOG_CMS_CODE, "")!!

            LogUtil.d("saveDate = $saveDate, currentDate = $currentDate, currentTime = $currentTime")
            LogUtil.d("saveDateDlg = $saveDateDlg, saveDateDlgTime = $saveDateDlgTime")
            LogUtil.d("saveDateFull = $saveDateFull, saveDateFullTime = $saveDateFullTime")
            LogUtil.d("saveEDVerCode = $saveEDVerCode, saveEDCmsCode = $saveEDCmsCode")


            // endUpdateYn 이 Y 이면 종료 안내 팝업 여부를 판단하고, 그 외에는 full/dlg 배너 처리
            if (AppInfoEnum.appInfoObject != null &&
                AppInfoEnum.appInfoObject!!.endUpdateYn != null &&
                AppInfoEnum.appInfoObject!!.endUpdateYn.equals("Y", true)
            ) {
                LogUtil.d("IntegrationAppInfo..getEndViewCnt() = ${AppInfoEnum.appInfoObject!!.endViewCnt}")
                // With endViewCnt "Y" the notice is limited to once per day: if it was already
                // shown today, go straight to the banner checks.
                if (AppInfoEnum.appInfoObject!!.endViewCnt == "Y") {
                    if (saveDate == currentDate) {
                        return checkOpenFullBanner(
                            activity,
                            saveDateFull,
                            saveDateFullTime,
                            fullEndData,
                            saveDateDlg,
                            saveDateDlgTime,
                            dlgEndData
                        )
                    } else {
                        // A nonzero endBIdx not yet acknowledged for this app version and code
                        // shows the notice with the acknowledging 확인 button. Example: the saved
                        // version matches but endBIdx changed from "5" to "6", so the second
                        // clause holds and the notice shows.
                        if (
                            AppInfoEnum.appInfoObject != null &&
                            AppInfoEnum.appInfoObject!!.endBIdx != null &&
                            AppInfoEnum.appInfoObject!!.endBIdx !="0" &&
                            (App.getAppVersion().toString() != saveEDVerCode ||
                            (App.getAppVersion().toString() == saveEDVerCode
                                    && AppInfoEnum.appInfoObject!!.endBIdx != saveEDCmsCode))
                        ) {
                            LogUtil.d("IntegrationAppInfo.getEndBIdx() = ${AppInfoEnum.appInfoObject!!.endBIdx}")
                            showAlertNotZeroDialog(
                                activity,
                                currentDate
                            )
                            return false
                        } else if (
                            AppInfoEnum.appInfoObject != null &&
                            AppInfoEnum.appInfoObject!!.endBIdx != null &&
                            AppInfoEnum.appInfoObject!!.endBIdx !="0" &&
                            App.getAppVersion().toString() == saveEDVerCode &&
                            AppInfoEnum.appInfoObject!!.endBIdx == saveEDCmsCode
                        ) {
                            // The same nonzero endBIdx was already acknowledged on this app
                            // version, so the notice is skipped and the banners are checked
                            // instead.
                            LogUtil.d("IntegrationAppInfo.getEndBIdx() = ${AppInfoEnum.appInfoObject!!.endBIdx}")
                            return checkOpenFullBanner(
                                activity,
                                saveDateFull,
                                saveDateFullTime,
                                fullEndData,
                                saveDateDlg,
                                saveDateDlgTime,
                                dlgEndData
                            )
                        } else {
                            // Reached when endBIdx is null or "0": the plain notice never records
                            // a version or code, so it returns on each call that gets this far.
                            showAlertDialog(activity, currentDate)
                            return false
                        }
                    }
                } else {
                        // When endViewCnt is not "Y", the same three-way choice runs without the
                        // once-per-day date check, so an unacknowledged notice appears on every
                        // call.
                        if (
                            AppInfoEnum.appInfoObject != null &&
                            AppInfoEnum.appInfoObject!!.endBIdx != null &&
                            AppInfoEnum.appInfoObject!!.endBIdx !="0" &&
                            (App.getAppVersion().toString() != saveEDVerCode ||
                            (App.getAppVersion().toString() == saveEDVerCode
                                    && AppInfoEnum.appInfoObject!!.endBIdx != saveEDCmsCode))
                        ) {
                            LogUtil.d("IntegrationAppInfo.getEndBIdx() = ${AppInfoEnum.appInfoObject!!.endBIdx}")
                            showAlertNotZeroDialog(
                                activity,
                                currentDate
                            )
                            return false
                        } else if (
                            AppInfoEnum.appInfoObject != null &&
                            AppInfoEnum.appInfoObject!!.endBIdx != null &&
                            AppInfoEnum.appInfoObject!!.endBIdx !="0" &&
                            App.getAppVersion().toString() == saveEDVerCode &&
                            AppInfoEnum.appInfoObject!!.endBIdx == saveEDCmsCode
                        ) {
                            LogUtil.d("IntegrationAppInfo.getEndBIdx() = ${AppInfoEnum.appInfoObject!!.endBIdx}")
                            return checkOpenFullBanner(
                                activity,
                                saveDateFull,
                                saveDateFullTime,
                                fullEndData,
                                saveDateDlg,
                                saveDateDlgTime,
                                dlgEndData
                            )
                        } else {
                            showAlertDialog(activity, currentDate)
                            return false
                        }
                }
            }
            // endUpdateYn is missing or not "Y" (case-insensitive): only the end banners and the
            // double-press exit apply.
            return checkOpenFullBanner(
                activity,
                saveDateFull,
                saveDateFullTime,
                fullEndData,
                saveDateDlg,
                saveDateDlgTime,
                dlgEndData
            )
        } catch (e: Exception) {
            // Any exception, including a NumberFormatException from parsing a stored time in the
            // banner checks, finishes the activity without calling App.exit.
            LogUtil.e(e)
            activity.finish()
            return false
        }
    }

    /**
     * Shows the notice for a nonzero endBIdx. Today's date is committed first, so a dismissed
     * dialog still counts as shown for the daily check. Only the 확인 button records the version and
     * code that suppress the notice afterwards.
     */
    private fun showAlertNotZeroDialog(
        activity: AppCompatActivity,
        date: String
    ) {
        try {
            val sharePref = activity.getSharedPreferences(
                PREFERENCE_NAME_TERMINATE, AppCompatActivity.MODE_PRIVATE
            )
            val editor = sharePref.edit()
            editor.putString(PREFERENCE_KEY_TERMINATE_ALERT_DATE, date)
            // commit writes synchronously, so the stamp is stored before the dialog is built.
            editor.commit()
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("알림")
            alertDialogBuilder.setMessage(AppInfoEnum.appInfoObject!!.endMsg)
            alertDialogBuilder
                .setCancelable(true)
                .setNegativeButton("확인",
                    DialogInterface.OnClickListener { dialog, id ->
                        try {
                            val ShPref = activity.getSharedPreferences(
                                PREFERENCE_NAME_TERMINATE, AppCompatActivity.MODE_PRIVATE
                            )
                            // Recording both values here is what makes the acknowledged branch of
                            // showTerminateAlert match on later calls.
                            val edt = ShPref.edit()
                            edt.putString(
                                PREFERENCE_KEY_END_DIALOG_VERCODE, App.getAppVersion().toString()
                            )
                            edt.putString(
                                PREFERENCE_KEY_END_DIALOG_CMS_CODE, AppInfoEnum.appInfoObject!!.endBIdx
                            )
                            edt.commit()

                            // 스토어 바로가기 실행
                            LogUtil.d("IntegrationAppInfo.getEndUrl() = ${AppInfoEnum.appInfoObject!!.endUrl}")
                            // A null endUrl leaves the intent without data; any failure from
                            // startActivity is caught and only logged, and the app keeps running.
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = if (AppInfoEnum.appInfoObject!!.endUrl != null) Uri.parse(
                                AppInfoEnum.appInfoObject!!.endUrl
                            ) else null
                            activity.startActivity(i)
                        } catch (e: Exception) {
                            LogUtil.e(e)
                        }
                    })
                .setPositiveButton("종료",
                    DialogInterface.OnClickListener { dialog, id -> finishExit(activity) })
            // 종료 calls finishExit, 확인 stays in the app, and cancelling with back only closes the
            // dialog.
            alertDialogBuilder.show()
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Shows the same dialog as showAlertNotZeroDialog, but 확인 records nothing. With endViewCnt "Y"
     * it comes back the next day; otherwise it comes back on every call.
     */
    private fun showAlertDialog(activity: AppCompatActivity, date: String) {
        try {
            val sharePref = activity.getSharedPreferences(
                PREFERENCE_NAME_TERMINATE, AppCompatActivity.MODE_PRIVATE
            )
            val editor = sharePref.edit()
            editor.putString(PREFERENCE_KEY_TERMINATE_ALERT_DATE, date)
            editor.commit()
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("알림")
            alertDialogBuilder.setMessage(AppInfoEnum.appInfoObject!!.endMsg)
            alertDialogBuilder
                    .setCancelable(true)
                    .setNegativeButton("확인",
                            DialogInterface.OnClickListener { dialog, id ->
                                try {
                                    // 스토어 바로가기 실행
                                    LogUtil.d("IntegrationAppInfo.getEndUrl() = ${AppInfoEnum.appInfoObject!!.endUrl}")
                                    val i = Intent(Intent.ACTION_VIEW)
                                    i.data = if (AppInfoEnum.appInfoObject!!.endUrl != null) Uri.parse(
                                            AppInfoEnum.appInfoObject!!.endUrl
                                    ) else null
                                    activity.startActivity(i)
                                } catch (e: Exception) {
                                    LogUtil.e(e)
                                }
                            })
                    .setPositiveButton("종료",
                            DialogInterface.OnClickListener { dialog, id -> finishExit(activity) })
            alertDialogBuilder.show()
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Shows the dialog banner's bannerConts after stamping the dialog-banner date and time, which
     * restarts its viewTime interval; 확인 opens linkUrl and 종료 exits.
     */
    private fun showAlertBannerDialog(
        activity: AppCompatActivity,
        currentDate: String,
        currentTime: String,
        fullBannerData: BannerData
    ) {
        try {
            val sharePref = activity.getSharedPreferences(
                PREFERENCE_NAME_TERMINATE, AppCompatActivity.MODE_PRIVATE
            )
            val editor = sharePref.edit()
            editor.putString(PREFERENCE_KEY_BANNER_DLG_END_ALERT_DATE, currentDate)
            editor.putString(PREFERENCE_KEY_BANNER_DLG_END_ALERT_TIME, currentTime)
            editor.commit()
            val alertDialogBuilder = AlertDialog.Builder(activity)
            alertDialogBuilder.setTitle("알림")
            alertDialogBuilder.setMessage(fullBannerData.bannerConts)
            alertDialogBuilder
                    .setCancelable(true)
                    .setPositiveButton("종료",
                            DialogInterface.OnClickListener { dialog, id -> finishExit(activity) })
                    .setNegativeButton("확인",
                            DialogInterface.OnClickListener { dialog, id ->
                                try {
                                    LogUtil.d("data.getLinkUrl() = ${fullBannerData.linkUrl}")
                                    val i = Intent(Intent.ACTION_VIEW)
                                    i.data = Uri.parse(fullBannerData.linkUrl)
                                    activity.startActivity(i)
                                } catch (e: Exception) {
                                    LogUtil.e(e)
                                }
                            })
            alertDialogBuilder.show()
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Stamps the full banner's date and time, so checkOpenFullBanner waits out the viewTime
     * interval before choosing it again.
     */
    private fun showAlertFullBanner(
        activity: AppCompatActivity,
        currentDate: String,
        currentTime: String,
        fullBannerData: BannerData
    ) {
        try {
            val sharePref = activity.getSharedPreferences(
                PREFERENCE_NAME_TERMINATE, AppCompatActivity.MODE_PRIVATE
            )
            val editor = sharePref.edit()
            editor.putString(PREFERENCE_KEY_BANNER_FULL_END_ALERT_DATE, currentDate)
            editor.putString(PREFERENCE_KEY_BANNER_FULL_END_ALERT_TIME, currentTime)
            editor.commit()
            return
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * 기타공지 Dialog 처리
     */
    private fun checkOpenDlgBanner(
        activity: AppCompatActivity,
        date: String,
        time: String,
        data: BannerData?
    ): Boolean {
        // A null banner means there is nothing to show, so the call becomes an exit attempt.
        if (data != null) {
            val currentDate: String = DateUtil.date
            val currentTime: String = DateUtil.time
            // A stored date other than today, including the empty default, shows the banner at
            // once.
            if (date == currentDate) {
                LogUtil.d("alertDlgHour  = ${data.viewTime}")
                LogUtil.d("(currentTime - saveTime)  = ${currentTime.toInt() - time.toInt()}")
                // viewTime 이 0 이면 간격 0 으로 처리
                val alertDlgHour: Int = try {
                    24 / data.viewTime
                } catch (e: Exception) {
                    0
                }
                LogUtil.d("alertDlgHour = $alertDlgHour")
                // The threshold is compared against the numeric difference of the two
                // DateUtil.time values.
                if (currentTime.toInt() - time.toInt() >= alertDlgHour * 100) {
                    // Example: viewTime 3 sets the threshold to 800. A stored value of 930 and a
                    // current value of 1745 differ by 815, so the banner shows again; a current
                    // value of 1700 gives 770, and the call goes to finishProcess instead.
                    showAlertBannerDialog(
                        activity,
                        currentDate,
                        currentTime,
                        data
                    )
                    return true
                } else {
                    return finishProcess(activity)
                }
            } else {
                showAlertBannerDialog(
                    activity,
                    currentDate,
                    currentTime,
                    data
                )
                return true
            }
        } else {
            return finishProcess(activity)
        }
    }

    /**
     * 전면공지 Full 처리
     */
    private fun checkOpenFullBanner(
        activity: AppCompatActivity,
        dateFull: String,
        timeFull: String,
        bannerFull: BannerData?,
        dateDlg: String,
        timeDlg: String,
        bannerDlg: BannerData?
    ): Boolean {
        // The full banner takes priority; when it is absent or not yet due, the dialog banner gets
        // its turn, and only after that the double-press exit.
        if (bannerFull != null) {
            val currentDate: String = DateUtil.date
            val currentTime: String = DateUtil.time
            if (dateFull == currentDate) {
                LogUtil.d("alertHour  = ${bannerFull.viewTime}")
                LogUtil.d("(currentTime - saveTime)  = ${currentTime.toInt() - timeFull.toInt()}")
                // viewTime 이 0 이면 간격 0 으로 처리
                val alertHour: Int = try {
                    24 / bannerFull.viewTime
                } catch (e: Exception) {
                    0
                }
                LogUtil.d("alertHour = $alertHour")
                // A negative difference, as when the stored time parses larger than the current
                // one on the same date, never meets a positive threshold.
                if (currentTime.toInt() - timeFull.toInt() >= alertHour * 100) {
                    showAlertFullBanner(
                        activity,
                        currentDate,
                        currentTime,
                        bannerFull
                    )
                    return true
                } else {
                    return checkOpenDlgBanner(activity, dateDlg, timeDlg, bannerDlg)
                }
            } else {
                showAlertFullBanner(
                    activity,
                    currentDate,
                    currentTime,
                    bannerFull
                )
                return true
            }
        } else {
            return checkOpenDlgBanner(activity, dateDlg, timeDlg, bannerDlg)
        }
    }

    /**
     * Two-step exit: the first call arms isFinishKey, shows the toast and schedules its reset
     * after 2000 ms; a second call before the reset runs finishExit and returns false.
     */
    private fun finishProcess(activity: AppCompatActivity): Boolean {
        if (isFinishKey) {
            finishExit(activity)
            return false
        } else {
            isFinishKey = true
            Toast.makeText(activity, "Back 키를 한번 더 누르면 종료됩니다.", Toast.LENGTH_SHORT).show()
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_PRESSED_BACK_KEY_DELAY, 2000)
        }
        return true
    }

    /**
     * Finishes the activity, then calls App.exit; exceptions are logged rather than thrown, so the
     * click listeners that call this keep running.
     */
    private fun finishExit(activity: AppCompatActivity) {
        try {
            activity.finish()
            App.exit()
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * The message code sent by finishProcess and matched in handleMessage; other codes are
     * ignored.
     */
    private const val MESSAGE_WHAT_PRESSED_BACK_KEY_DELAY = 31000
    /**
     * Built with the no-argument Handler constructor when this object is first initialized, so it
     * is bound to that thread's Looper; the delayed message clears isFinishKey and closes the
     * double-press window.
     */
    var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGE_WHAT_PRESSED_BACK_KEY_DELAY) {
                isFinishKey = false
            }
        }
    }
}
