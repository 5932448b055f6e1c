/*
 * Shows three push-notification switches (general, night and attendance-check) and keeps each one
 * in step with both the server and SharedPreferences. On every resume the stored flags are read
 * into fields and drawn as on/off images, after being forced to false when OS-level notifications
 * are off. A tap shows a loading dialog and fetches the ad id through AndroidUtil.initAdId. The
 * callback then sends an ON or OFF request through fcmAlarmRegist, tagged with a gubun code: 1
 * general, 3 night, 2 attendance. Fields, images and preferences change only inside that request's
 * success callback, so the switches move only after the server accepts the change.
 */
package com.sydabex.shop

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.sydabex.shop.ui.CommonDialog
import com.sydabex.shop.utils.AndroidUtil
import com.sydabex.shop.utils.InterfaceGetAdID
import com.sydabex.shop.utils.LoadingDialog
import com.sydabex.shop.utils.LogUtil
import com.sydabex.shop.utils.http.APIInterface
import com.sydabex.shop.utils.http.RetrofitCreator
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.text.SimpleDateFormat
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 알림 설정 화면
 *
 */
class SettingAlarmActivity : AppCompatActivity() {
    private var backButton: ImageButton? = null

    private val TAG = SettingAlarmActivity::class.simpleName

    /**
     * These view fields stay null until the first onResume, because bindUiEvent looks them up
     * there and not in onCreate; the success callback in fcmAlarmRegist redraws through them with
     * safe calls.
     */
    private var fcmOnOffImageViewLayout: RelativeLayout? = null //알람버튼
    private var fcmOnOffImageViewBase: ImageView? = null //알람버튼 베이스
    private var fcmOnOffImageViewCircle: ImageView? = null //알람버튼 원 아이콘

    private var fcmNightOnOffImageViewBase: ImageView? = null //야간알람버튼 베이스
    private var fcmNightOnOffImageViewCircle: ImageView? = null //야간알람버튼 원 아이콘

    private var fcmAttendOnOffImageViewLayout: RelativeLayout? = null //출석체크 알람버튼
    private var fcmAttendOnOffImageViewBase: ImageView? = null //출석체크 알람버튼 베이스
    private var fcmAttendOnOffImageViewCircle: ImageView? = null //출석체크 알람버튼 원 아이콘


    /**
     * Read from preference key PREFERENCE_KEY_FCM_TOKENID on each bindUiEvent, defaulting to an
     * empty string, and sent with every registration request.
     */
    private var getTokendIdString: String? = ""
    /**
     * These flags are loaded from preferences in bindUiEvent and otherwise change only in
     * fcmAlarmRegist's success branch; each click handler reads them to choose between sending OFF
     * and ON.
     */
    var fcmChecked = false
    var fcmNightChecked = false
    var fcmAttendChecked = false

    /**
     * Written by the background task started in onCreate and again by every click's initAdId
     * callback, so whichever finishes last wins; it stays empty until one of them completes.
     */
    var adId =""

    /**
     * Only starts the ad id lookup and applies insets here; switch state and listeners are set in
     * onResume so they are refreshed every time the screen returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_alarm)

        // An AsyncTask instance can execute only once, and task is created per activity instance,
        // so this is its single run.
        task.execute()

        initDefaultData()

        //android15UISetting
        android15UISetting()
    }

    /**
     * Lets the layout draw edge to edge, then pads the inflated root by the system-bar insets so
     * content stays clear of the status and navigation bars.
     */
    private fun android15UISetting(){

        //  windowInsets 처리
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The first child of android.R.id.content is the layout set by setContentView, so this
        // must run after setContentView.
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        // Returning CONSUMED stops the same insets from being applied again further down the view
        // tree.
        ViewCompat.setOnApplyWindowInsetsListener(rootView.getChildAt(0)) { v, insets ->
            // WindowInsetsCompat 객체를 사용하여 시스템 바, 노치 부분 등의 Insets를 처리
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Insets를 사용하여 필요한 레이아웃 조정
            v.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                systemInsets.bottom
            )
            // windowInsets 처리
            WindowInsetsCompat.CONSUMED

        }
        // 상태바 아이콘 색상 변경
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true // 아이콘을 어두운 색상으로 설정

    }

    /**
     * Runs on every return to the screen, including after the user visits the OS settings opened
     * by CommonDialog. The preference reset must happen before bindUiEvent so the switches read
     * the forced values.
     */
    override fun onResume() {
        //최신화된 버튼 정보 반영!
        if (!AndroidUtil.checkOSAlrim(this)) {
            //OS 알림이 꺼져 있으면 프리퍼런스의 알림 설정값을 모두 false로 변경
            val spf = getSharedPreferences(getString(R.string.key_pref_name), Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = spf.edit()
            editor.putBoolean("PREFERENCE_KEY_FCM_ONOFF", false)
            editor.putBoolean("PREFERENCE_KEY_FCM_NIGHT_ALARM_ONOFF", false)
            editor.putBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", false)
            // apply updates the in-memory preferences at once, so the reads in bindUiEvent just
            // below already see false.
            editor.apply()
        }

        // Called on each resume; setOnClickListener replaces any earlier listener, so repeated
        // calls do not stack handlers.
        bindUiEvent()

        super.onResume()
    }

    /**
     * 이벤트리스너 설정합니다.
     */
    private fun bindUiEvent() {
        //뒤로가기 버튼
        backButton = findViewById<ImageButton>(R.id.btn_back)
        if (backButton != null) {
            backButton!!.setOnClickListener {
                finish()
            }
        }

        //푸시 버튼
        fcmOnOffImageViewLayout =
            findViewById<RelativeLayout>(R.id.setting_fcm_onoff_imageview)
        fcmOnOffImageViewBase =
            findViewById<ImageView>(R.id.setting_alarm_base_icon)
        fcmOnOffImageViewCircle =
            findViewById<ImageView>(R.id.setting_alarm_circle_icon)

        val spf = getSharedPreferences(getString(R.string.key_pref_name), Context.MODE_PRIVATE)
        // Defaults when a key is absent: general is on, night and attendance are off, so a fresh
        // install shows only the general switch on.
        fcmChecked = spf.getBoolean("PREFERENCE_KEY_FCM_ONOFF", true)
        fcmNightChecked = spf.getBoolean("PREFERENCE_KEY_FCM_NIGHT_ALARM_ONOFF", false)
        fcmAttendChecked = spf.getBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", false)
        getTokendIdString = spf.getString("PREFERENCE_KEY_FCM_TOKENID", "")


        if (fcmChecked) {
            fcmOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_on)
            fcmOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_on)
        } else {
            fcmOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_off)
            fcmOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_off)
        }

        //야간 알림 푸시 버튼
        fcmNightOnOffImageViewBase =
            findViewById<ImageView>(R.id.setting_alarm_base_icon_night)
        fcmNightOnOffImageViewCircle =
            findViewById<ImageView>(R.id.setting_alarm_circle_icon_night)

        // Night is drawn as on only when general is also on; for example, stored night=true with
        // general=false is shown as off.
        if (fcmChecked && fcmNightChecked) {
            fcmNightOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_on)
            fcmNightOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_on)
        } else {
            fcmNightOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_off)
            fcmNightOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_off)
        }


        // If general is on, it sends OFF. Otherwise it sends ON only when OS notifications are
        // allowed. If they are not, it hides the loading dialog and opens the settings prompt with
        // no request.
        if (fcmOnOffImageViewLayout != null) {
            fcmOnOffImageViewLayout?.setOnClickListener {
                LogUtil.d("pushChecked:" + fcmChecked)

                // The dialog is hidden either by fcmAlarmRegist's callbacks or by the OS-settings
                // branch below, so each path reaching this point ends with a hide.
                LoadingDialog.show(this, false)

                AndroidUtil.initAdId(this,object :InterfaceGetAdID{
                    override fun getAdID(adId: String) {
                        // Stored before calling fcmAlarmRegist because that method reads the
                        // field, not the callback argument.
                        this@SettingAlarmActivity.adId = adId
                        if (fcmChecked) {
                            fcmAlarmRegist(gubun = 1, mode = "OFF")
                        } else {
                            if (!AndroidUtil.checkOSAlrim(this@SettingAlarmActivity)) {
                                LoadingDialog.hide()
                                CommonDialog.moveAlarmSettingActivity(this@SettingAlarmActivity)
                            } else {
                                fcmAlarmRegist(gubun = 1, mode = "ON")
                            }
                        }
                    }
                })
            }
        }

        //야간 알림 푸시 버튼
        val fcmNightOnOffImageViewLayout =
            findViewById<RelativeLayout>(R.id.setting_fcm_onoff_imageview_night)
        if (fcmNightOnOffImageViewLayout != null) {
            // Night uses gubun 3; the OFF/ON choice reads fcmNightChecked alone.
            fcmNightOnOffImageViewLayout.setOnClickListener {
                LoadingDialog.show(this, false)
                AndroidUtil.initAdId(this,object :InterfaceGetAdID{
                    override fun getAdID(adId: String) {
                        this@SettingAlarmActivity.adId = adId
                        if (fcmNightChecked) {
                            fcmAlarmRegist(gubun = 3, mode = "OFF")
                        } else {
                            if (!AndroidUtil.checkOSAlrim(this@SettingAlarmActivity)) {
                                LoadingDialog.hide()
                                CommonDialog.moveAlarmSettingActivity(this@SettingAlarmActivity)
                            } else {
                                fcmAlarmRegist(gubun = 3, mode = "ON")
                            }
                        }
                    }
                })
            }
        }


        //출석체크 알림 푸시 버튼
        fcmAttendOnOffImageViewLayout =
            findViewById<RelativeLayout>(R.id.setting_fcm_attend_check_onoff_imageview_layout)
        fcmAttendOnOffImageViewBase =
            findViewById<ImageView>(R.id.setting_alarm_attend_check_base_icon)
        fcmAttendOnOffImageViewCircle =
            findViewById<ImageView>(R.id.setting_alarm_attend_check_circle_icon)

        if (fcmAttendChecked) {
            fcmAttendOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_on)
            fcmAttendOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_on)
        } else {
            fcmAttendOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_off)
            fcmAttendOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_off)
        }



        if (fcmAttendOnOffImageViewLayout != null) {
            // Attendance uses gubun 2, handled by the else branches in fcmAlarmRegist.
            fcmAttendOnOffImageViewLayout?.setOnClickListener {
                LogUtil.d("출석체크 클릭::fcmAttendChecked=" + fcmAttendChecked)

                LoadingDialog.show(this, false)

                    AndroidUtil.initAdId(this,object : InterfaceGetAdID {
                    override fun getAdID(adId: String) {
                        this@SettingAlarmActivity.adId = adId
                        if (fcmAttendChecked) {
                            fcmAlarmRegist(gubun = 2, mode = "OFF")
                        } else {
                            if (!AndroidUtil.checkOSAlrim(this@SettingAlarmActivity)) {
                                LoadingDialog.hide()
                                CommonDialog.moveAlarmSettingActivity(this@SettingAlarmActivity)
                            } else {
                                // Turning attendance on also enqueues a second request to turn
                                // general on. The two calls run independently with no ordering
                                // between their responses, and each hides the loading dialog when
                                // it finishes.
                                fcmAlarmRegist(gubun = 2, mode = "ON")
                                // 일반 푸시가 꺼져 있으면 함께 켬
                                if (!fcmChecked) {
                                    fcmAlarmRegist(gubun = 1, mode = "ON")
                                }
                            }
                        }
                    }
                })
            }
        }


    }

    /**
     * Posts the token, the current adId, fixed literal arguments, the gubun code and mode to the
     * server. On a successful HTTP response it updates the fields, images and preferences for that
     * switch. A non-success code or a network failure only logs, leaving every switch as it was.
     */
    fun fcmAlarmRegist(gubun: Int, mode: String) {
        val apiService: APIInterface = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
        val testCall: Call<Void> = apiService.requestPostFcmTokenRegistered("", getTokendIdString,adId, "A", "DIETSHOP",gubun, mode)
        // enqueue runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, which lets them touch views directly.
        testCall.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {

                // 연결 성공, 정상적으로 응답을 받음
                if (response.isSuccessful) {

                    val spf = getSharedPreferences(getString(R.string.key_pref_name), Context.MODE_PRIVATE)
                    // Mapping used below: 1 is general, 3 is night, and any other value is treated
                    // as attendance.
                    val isApplyGunbun = gubun
                    val editor = spf.edit()
                    if (mode == "ON") {
                        when (isApplyGunbun) {
                            1 -> {//일반 푸시 알림
                                fcmOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_on)
                                fcmOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_on)
                                fcmChecked = true //버튼 켜짐으로 세팅
                                editor.putBoolean("PREFERENCE_KEY_FCM_ONOFF", true)

                                // The raw string starts with a newline, and trimIndent drops that
                                // blank first line. The toast therefore reads as the date in
                                // yyyy.MM.dd form followed directly by the registered message
                                // resource.
                                val message = """
${SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().getTime())}${getString(R.string.setting_result_msg_fcm_registered)}""".trimIndent()


                                Toast.makeText(this@SettingAlarmActivity, message, Toast.LENGTH_SHORT).show()
                            }

                            // Night requires general, so turning night on also marks general on
                            // locally, in the images, the flag and the preference, without a
                            // separate general request.
                            3 -> { //야간 알림 푸시 알림
                                fcmOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_on)
                                fcmOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_on)
                                fcmChecked = true //버튼 켜짐으로 세팅
                                fcmNightOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_on)
                                fcmNightOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_on)
                                fcmNightChecked = true
                                editor.putBoolean("PREFERENCE_KEY_FCM_ONOFF", true)
                                editor.putBoolean("PREFERENCE_KEY_FCM_NIGHT_ALARM_ONOFF", true)

                                val message = """
${SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().getTime())}${getString(R.string.setting_result_msg_fcm_registered)}""".trimIndent()


                                Toast.makeText(this@SettingAlarmActivity, message, Toast.LENGTH_SHORT).show()
                            }

                            else -> {//출석체크 푸시 알림
                                // Attendance ON changes no other switch and shows no toast.
                                fcmAttendOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_on)
                                fcmAttendOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_on)
                                fcmAttendChecked = true //버튼 켜짐으로 세팅
                                editor.putBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", true)
                            }
                        }
                    } else {
                        when (isApplyGunbun) {

                            1 -> {
                                // General OFF also turns night off locally and in preferences;
                                // attendance is left untouched.
                                fcmOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_off)
                                fcmOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_off)
                                fcmChecked = false //버튼 꺼짐으로 세팅
                                editor.putBoolean("PREFERENCE_KEY_FCM_ONOFF", false)
                                fcmNightOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_off)
                                fcmNightOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_off)
                                fcmNightChecked = false //버튼 꺼짐으로 세팅
                                editor.putBoolean("PREFERENCE_KEY_FCM_NIGHT_ALARM_ONOFF", false)

                                val message = """
${SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().getTime())}${getString(R.string.setting_result_msg_fcm_unregistered)}""".trimIndent()


                                Toast.makeText(this@SettingAlarmActivity, message, Toast.LENGTH_SHORT).show()

                            }//기본 일반 푸시 알림
                            3 ->{
                                // Night OFF leaves general on.
                                fcmNightOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_off)
                                fcmNightOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_off)
                                fcmNightChecked = false //버튼 꺼짐으로 세팅
                                editor.putBoolean("PREFERENCE_KEY_FCM_NIGHT_ALARM_ONOFF", false)

                                val message = """
${SimpleDateFormat("yyyy.MM.dd").format(Calendar.getInstance().getTime())}${getString(R.string.setting_result_msg_fcm_unregistered)}""".trimIndent()


                                Toast.makeText(this@SettingAlarmActivity, message, Toast.LENGTH_SHORT).show()
                            }//야간 알림 푸시 알림
                            else -> {
                                // Attendance OFF likewise touches only its own switch and shows no
                                // toast.
                                fcmAttendOnOffImageViewBase?.setBackgroundResource(R.mipmap.setup_icn_bar_off)
                                fcmAttendOnOffImageViewCircle?.setBackgroundResource(R.mipmap.setup_icn_bong_off)
                                fcmAttendChecked = false //버튼 꺼짐으로 세팅
                                editor.putBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", false)
                            }//출석체크 푸시 알림
                        }


                    }
                    // A single apply after the branches saves all the puts made for this response
                    // together.
                    editor.apply()
                } else {
                    LogUtil.e("전송에러 response.code(): " + response.code())

                }
                // Reached for both successful and non-success responses, so the loading dialog
                // never stays up after a reply.
                LoadingDialog.hide()
            }


            // Network or conversion failures land here; only the log and the dialog hide happen,
            // so the UI keeps its prior state.
            override fun onFailure(call: Call<Void?>, t: Throwable) {
                // 통신 실패 (응답 실패)
                call.cancel()
                LogUtil.e("서버 전송 실패: " + t.message)
                LoadingDialog.hide()
            }
        })

    }

    private fun initDefaultData() {

    }

    /**
     * The ad id lookup runs on a background thread because
     * AdvertisingIdClient.getAdvertisingIdInfo must not be called on the main thread. Its result
     * is written straight into the adId field.
     */
    var task : AsyncTask<Void,Void, String> = object : AsyncTask<Void, Void, String>() {
        override fun doInBackground(vararg params: Void): String {
            try {
                adId = AdvertisingIdClient.getAdvertisingIdInfo(App.appContext!!).id.toString()
            } catch (e: Exception) {
                // On failure adId keeps whatever value it already had, initially empty, and that
                // value is returned.
                LogUtil.e("AdvertisingIdClient load error : " + e.message)
            }
            return adId
        }
        // The token parameter receives the returned adId; the log reads the field, which may have
        // been overwritten by a click callback meanwhile.
        override fun onPostExecute(token: String) {
            LogUtil.i("Access adId retrieved:$adId")
        }
    }
}
