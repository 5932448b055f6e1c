/*
 * Shows the settings screen: a customer-center phone number and hours, notice, terms and privacy
 * links, notification settings and a version row. onCreate sets the layout, asks the server for
 * setting data and makes the layout draw edge to edge. When the device is offline, the menu is
 * bound at once with no server data. Otherwise a loading dialog covers the request, and when the
 * answer comes the fields are filled by initDefaultData before bindUiEvent reads them. Those
 * fields are the only state the two methods share.
 */
package com.sydabex.shop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.sydabex.shop.objects.SettingInfoData
import com.sydabex.shop.utils.AndroidUtil
import com.sydabex.shop.utils.LoadingDialog
import com.sydabex.shop.utils.http.APIInterface
import com.sydabex.shop.utils.http.RetrofitCreator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.NetworkStatusHelper

class SettingActivity : AppCompatActivity() {
    /**
     * Built lazily from the application context, so it is first created when netReqSettingInfo
     * checks the connection.
     */
    private val networkHelper: NetworkStatusHelper by lazy { NetworkStatusHelper(applicationContext) }

    /**
     * Stays null offline, after a failed request, or when the response has no body.
     */
    private var settingInfoData: SettingInfoData? = null

    private var apiInterface: APIInterface? = null

    private var csBusinessTellNo: String? = null

    private var fcmChecked = false

    /**
     * setContentView must come first, because bindUiEvent and the insets setup both look up views
     * in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_base)

        netReqSettingInfo()

        android15UISetting()
    }

    private fun android15UISetting() {
        // 앱은 화면을 꽉 채울것인가의 세팅
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The first child of the content frame is the root of activity_setting_base.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, windowInsets ->
            val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The content is padded by the system-bar insets, so the layout is not drawn under the
            // status or navigation bars once it fills the window.
            v.setPadding(
                systemBarInsets.left,
                systemBarInsets.top,
                systemBarInsets.right,
                systemBarInsets.bottom
            )
            // The insets are consumed here, so child views do not apply them a second time.
            WindowInsetsCompat.CONSUMED
        }

        // 상태바 아이콘 검은색 설정
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    private var uriTellNo: String? = null

    private var csBusinessHour: String? = null

    /**
     * With no setting data this returns at once, leaving every field null; the texts then show
     * nothing and the link rows pass null URLs.
     */
    private fun initDefaultData() {
        if (settingInfoData == null) return
        csBusinessTellNo = settingInfoData?.csBusinessTellNo
        csBusinessHour = settingInfoData?.csBusinessHour

        // Dashes are dropped, so "12-34" becomes "tel:1234". Without a phone number there is none.
        this.uriTellNo = this.csBusinessTellNo?.let { "tel:" + it.replace("-", "") }

        urlNotice = settingInfoData?.urlNotice
        urlAgreement = settingInfoData?.urlAgreement
        urlPrivacy = settingInfoData?.urlPrivacy

        appNewVer = settingInfoData?.appNewVer
        // Compared with appNewVer as plain strings in bindUiEvent.
        appThisVer = AndroidUtil.getPackageVersion(this)
    }

    private var backButton: ImageButton? = null

    private var callBtn: RelativeLayout? = null

    private var callBtn2: LinearLayout? = null

    /**
     * Runs once per screen, from exactly one of three places: the offline branch, onResponse or
     * onFailure. It must run after initDefaultData, because it reads the fields that method sets.
     */
    private fun bindUiEvent() {
        backButton = findViewById<ImageButton>(R.id.btn_back)
        callBtn = findViewById<RelativeLayout>(R.id.setting_call_imageview_layout)
        callBtn2 = findViewById<LinearLayout>(R.id.setting_call_textview_layout)


        // 고객센터 전화번호, 운영시간
        val callNumberTextView0: TextView = findViewById<TextView>(R.id.setting_call_imageview_text)
        val callNumberTextView: TextView = findViewById<TextView>(R.id.setting_call_textview_text)

        callNumberTextView0.setText(csBusinessTellNo)
        callNumberTextView.setText(csBusinessHour)

        if (backButton != null) backButton!!.setOnClickListener { v: View? ->
            this@SettingActivity.finish() // 백버튼
        }


        // Opens MainActivity in a new task with the notice URL as data, or with no data when the
        // URL is null, and then closes this screen.
        findViewById<View>(R.id.notice_layout).setOnClickListener { v: View? ->
            val intent: Intent = Intent(this@SettingActivity, MainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setData(if (urlNotice != null) Uri.parse(urlNotice) else null)
            startActivity(intent)
            this@SettingActivity.finish()
        }


        // 이용약관
        findViewById<View>(R.id.agreement_layout).setOnClickListener { v: View? ->
            val agreementIntent: Intent =
                Intent(this@SettingActivity, SimpleWebViewActivity::class.java)
            // The title and URL are passed under these extra keys, and the URL may be null.
            agreementIntent.putExtra(
                "STR_TOP_TITLE", "이용약관"
            )
            agreementIntent.putExtra(
                "STR_URL", urlAgreement
            )
            startActivity(agreementIntent)
        }

        // 개인정보처리방침
        findViewById<View>(R.id.privacy_layout).setOnClickListener { v: View? ->
            val privacyIntent: Intent =
                Intent(this@SettingActivity, SimpleWebViewActivity::class.java)
            privacyIntent.putExtra(
                "STR_TOP_TITLE", "개인정보처리방침"
            )
            privacyIntent.putExtra(
                "STR_URL", urlPrivacy
            )
            startActivity(privacyIntent)
        }

        // 알림 설정
        findViewById<View>(R.id.alarm_layout).setOnClickListener { v: View? ->
            val alarmIntent: Intent = Intent(this@SettingActivity, SettingAlarmActivity::class.java)
            startActivity(alarmIntent)
        }

        // 버전체크.
        if (!TextUtils.isEmpty(appNewVer)) {
            val appVersionTextView: TextView =
                findViewById<TextView>(R.id.setting_app_new_version_text)
            if (appThisVer != appNewVer) {
                appVersionTextView.setText("v" + appThisVer + "(최신버전v" + appNewVer + ")")

                findViewById<View>(R.id.version_layout).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(view: View?) {
                        val intent: Intent = Intent(Intent.ACTION_VIEW)
                        // This is the store URI for this package's details page.
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()))
                        startActivity(intent)
                    }
                })
            } else {
                // When the versions match, no click listener is set on the row.
                appVersionTextView.setText("v" + appThisVer + "(최신버전)")
            }
        }

        // 전화상담 1
        if (callBtn != null) callBtn!!.setOnClickListener { view: View? ->
            val intent: Intent = Intent(Intent.ACTION_VIEW)
            // This tel: URI comes from initDefaultData; without a phone number, the intent is sent
            // with no data.
            intent.setData(if (this.uriTellNo != null) Uri.parse(this.uriTellNo) else null)
            startActivity(intent)
        }

        // 전화상담 2
        if (callBtn2 != null) callBtn2!!.setOnClickListener { view: View? ->
            val intent: Intent = Intent(Intent.ACTION_VIEW)
            // This does the same as the first call row, so both views open the same number.
            intent.setData(if (this.uriTellNo != null) Uri.parse(this.uriTellNo) else null)
            startActivity(intent)
        }
    }


    private var urlNotice: String? = null


    private var urlAgreement: String? = null

    private var urlPrivacy: String? = null

    private var appNewVer: String? = null

    private var appThisVer: String? = null

    /**
     * 기본 설정 세팅
     */
    private fun netReqSettingInfo() {
        // When offline, this binds the menu without the server's data and sends no request.
        if (!networkHelper.isCurrentlyConnected()) {
            bindUiEvent()
            return
        }

        // The dialog is hidden in both callbacks, so it never outlives the request.
        LoadingDialog.show(this, true)

        apiInterface = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
        // Sends the package name and the store name "GOOGLE" to the setting-info endpoint.
        val call: Call<SettingInfoData?> = apiInterface!!.requestSettingInfo(
            getPackageName(), "GOOGLE"
        )

        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // directly. Click listeners are bound when the answer or the failure comes.
        call.enqueue(object : Callback<SettingInfoData?> {
            // Retrofit also calls this for HTTP error codes, and then the body is null, so
            // initDefaultData returns early.
            override fun onResponse(
                call: Call<SettingInfoData?>,
                response: Response<SettingInfoData?>
            ) {
                // 응답 데이터 저장
                settingInfoData = response.body()
                LoadingDialog.hide()

                // 초기 데이터 세팅
                initDefaultData()


                // UI 이벤트 세팅
                bindUiEvent()
            }

            // Called on a network or conversion error. The screen still gets its listeners, but
            // with no server data.
            override fun onFailure(call: Call<SettingInfoData?>?, t: Throwable?) {
                call!!.cancel()
                LoadingDialog.hide()
                bindUiEvent()
            }
        })
    }

}
