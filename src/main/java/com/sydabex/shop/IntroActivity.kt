/*
 * Runs the launch screen: it reads any deep link or push data from the launching intent, then
 * drives a chain of asynchronous steps before opening MainActivity. After a 300 ms delay it reads
 * the Play install referrer until one read succeeds, fetches the intro image list and shows a
 * cached or freshly downloaded image, loads walk-reward settings, picks a promotion banner, and
 * then fetches app info that may raise an update notice. Each step starts the next one from its
 * Retrofit callbacks, so results pass through activity fields and App or AppInfoEnum statics
 * rather than return values. startMain either shows the first-install permission guide or waits
 * for the intro fade and then launches MainActivity with the collected link and intro list.
 */
package com.sydabex.shop

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.app.integration.app.info.AppInfoEnum
import com.app.integration.app.info.AppInfoObject
import com.sydabex.shop.objects.PromotionBannerData
import com.sydabex.shop.objects.ShopAppIntroData
import com.sydabex.shop.utils.AndroidUtil
import com.sydabex.shop.utils.DateUtil
import com.sydabex.shop.utils.LogUtil
import com.sydabex.shop.utils.http.APIInterface
import com.sydabex.shop.utils.http.RetrofitCreator

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Random

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.NetworkStatusHelper

/**
 * Acts as its own InstallReferrerStateListener, so the referrer client started in
 * checkInstallReferrer reports back to onInstallReferrerSetupFinished on this instance.
 */
class IntroActivity : AppCompatActivity(), InstallReferrerStateListener {
    private val TAG: String = "IntroActivity"
    /**
     * Created on first use with the application context, so the helper does not hold this
     * activity; netReqAppInfo, netReqPromotionInfo and netReqWalkRewardInfo ask it for the
     * connection state before sending.
     */
    private val networkHelper: NetworkStatusHelper by lazy {
        NetworkStatusHelper(getApplicationContext())
    }
    private var logoView: ImageView? = null
    private var shopAppIntroImage : ImageView? = null

    /**
     * Request code passed to requestPermissions in startMain; onRequestPermissionsResult handles
     * only this code itself and hands every other code to the superclass.
     */
    private val PERMISSION_REQUEST_CODE = 81004
    /**
     * Duration in milliseconds of the intro image fade in startMain, which is also how long the
     * launch waits before MainActivity when an intro image is visible.
     */
    private val WAIT_TIME = 2000L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        // Published through the companion field for as long as this activity lives; onDestroy sets
        // it back to null.
        instance = this
        this.logoView = findViewById(R.id.intro_dashin_logo_imageview)
        this.shopAppIntroImage = findViewById(R.id.shop_app_intro_image)
        // Runs before the network chain, so intentMoveUrl is already set when startMainNextProc
        // builds the MainActivity intent.
        checkSchemeLinkUrl()

        // The whole loading chain starts from this posted callback, so it runs only when the logo
        // view exists in the layout, 300 ms later on the main thread.
        if(this.logoView != null) {
            this.logoView?.postDelayed({
                checkInstallReferrer()
            }, 300)
        }
        // Registered with this activity as lifecycle owner, so the dispatcher drops it
        // automatically when the activity is destroyed.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 인트로 진행 중에는 뒤로가기를 막는다.
            }
        }
        onBackPressedDispatcher.addCallback(this, callback)
        android15UISetting()
   }

    /**
     * Draws the layout edge to edge and turns the system bar insets into padding on the first
     * child of the content view, keeping content clear of the status and navigation bars.
     */
    private fun android15UISetting(){
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            // Returning CONSUMED stops the same insets from being dispatched further down to the
            // child's descendants, so they are not padded a second time.
            WindowInsetsCompat.CONSUMED
        }
        val lightStatusBar = true
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // A light status bar appearance switches the status bar icons to a dark color, suited to a
        // light background.
        insetsController.isAppearanceLightStatusBars = lightStatusBar
    }

    override
    fun onResume() {
        LogUtil.d(TAG, "onResume::START!!!")
        super.onResume()
    }

    override fun onDestroy() {
        LogUtil.d(TAG , "onDestory")
        // Clearing the static reference here keeps the companion field from pointing at a
        // destroyed activity.
        instance = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }
    /**
     * Replaced by a fresh Retrofit service at the start of every request method; nothing relies on
     * an earlier instance.
     */
    private var apiInterface: APIInterface? = null

    /**
     * Last step of the chain: fetches the common app info into AppInfoEnum.appInfoObject and lets
     * showIntroAlert choose between an update notice and going straight to startMain. Offline, it
     * shows a dialog that can only be closed by exiting the app.
     */
    private fun netReqAppInfo() {
        try {
            if (networkHelper.isCurrentlyConnected()) {
                LogUtil.d("app info url format = " + getString(R.string.url_api_app_info_json))
                apiInterface = RetrofitCreator.createRetrofit().create(APIInterface::class.java!!)
                // The formatted URL built here is only logged; the request below passes the same
                // version code, package name and store value to requestGetAppCommonInfo.
                val url = String.format(
                    getString(R.string.url_api_app_info_json),
                    AndroidUtil.getPackageVersionCode(this),
                    getPackageName(),
                    "GOOGLE"
                )
                LogUtil.d("app info url = " + url)
                try {
                    val call =
                        apiInterface?.requestGetAppCommonInfo(
                            AndroidUtil.getPackageVersionCode(this),
                            getPackageName(), "GOOGLE"
                        );
                    call?.enqueue(object : Callback<AppInfoObject?> {
                        override fun onResponse(
                            call: Call<AppInfoObject?>,
                            response: Response<AppInfoObject?>
                        ) {
                            LogUtil.d("TAG", response.code().toString() + "")
                            // The body can be null, for example on an error status, and is stored
                            // as is; showIntroAlert then finds no updateYn and returns false, so
                            // startMain still runs.
                            val appInfo = response.body()
                            AppInfoEnum.appInfoObject = appInfo;
                            LogUtil.d("appInfo.toString = " + AppInfoEnum.INSTANCE)
                            // true means showAlertDialog took over and is now responsible for
                            // continuing; false means nothing was shown, so control moves on from
                            // here.
                            val alertResult = showIntroAlert()
                            LogUtil.d("alertResult = " + alertResult)
                            if (!alertResult) {
                                startMain(null)
                            }
                        }

                        // A failed request is not retried; the launch goes on to startMain with
                        // AppInfoEnum.appInfoObject left as it was.
                        override fun onFailure(call: Call<AppInfoObject?>, t: Throwable) {
                            call.cancel();

                            startMain(null)
                        }
                    })
                } catch (e: Exception) {
                    LogUtil.e(e)
                    startMain(null)
                }
            } else {
                // Cancellation is disabled, so the only way out of this dialog is the OK button,
                // which calls App.exit().
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setMessage(getString(R.string.network_unknown))
                    .setCancelable(false)
                    .setPositiveButton(
                        android.R.string.ok,
                        DialogInterface.OnClickListener { dialog, which ->
                            App.exit()
                        }
                    )
                alertDialog.show()
            }
        } catch (e: Exception) {
            // Only a toast is shown on this path; startMain is not called from here.
            LogUtil.e(e)

            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Preference file holding the date and time of the last update notice, read by showIntroAlert
     * and written by showAlertDialog.
     */
    private val PREFERENCE_NAME_INTRO = "PREFERENCE_NAME_INTRO"

    private val PREFERENCE_KEY_INTRO_ALERT_DATE = "PREFERENCE_KEY_INTRO_ALERT_DATE"
    private val PREFERENCE_KEY_INTRO_ALERT_TIME = "PREFERENCE_KEY_INTRO_ALERT_TIME"
    /**
     * Set by checkSchemeLinkUrl from the launching intent and attached as the data URI of the
     * MainActivity intent; null or empty means no data is attached.
     */
    private var intentMoveUrl : String? = null
    /**
     * The server entry picked at random in netShopAppIntro when no intro image is cached;
     * downloadIntroImage reads its adImgUrl and returns at once while this is null.
     */
    var selectedShopAppIntroData : ShopAppIntroData? = null
    /**
     * The intro list from the last netShopAppIntro response, null when that request failed;
     * startMainNextProc hands it to MainActivity in a bundle.
     */
    var shopAppIntroDataList : ArrayList<ShopAppIntroData>? = null
    /**
     * Decides whether to show the update notice. It acts only when updateYn is "Y" in any case; on
     * the same date it throttles by the time since the last notice. Returns true when
     * showAlertDialog was called and false otherwise, including on any exception.
     */
    private fun showIntroAlert(): Boolean {
        try {
            if (AppInfoEnum.appInfoObject?.updateYn != null && AppInfoEnum.appInfoObject?.updateYn.equals("Y", true)) {
                val preferences: SharedPreferences = getSharedPreferences(PREFERENCE_NAME_INTRO, MODE_PRIVATE)
                val saveDate = preferences.getString(
                    PREFERENCE_KEY_INTRO_ALERT_DATE,
                    ""
                )
                val saveTime = preferences.getString(
                    PREFERENCE_KEY_INTRO_ALERT_TIME,
                    ""
                )

                val currentDate = DateUtil.date
                val currentTime = DateUtil.time


                LogUtil.d("saveDate = |$saveDate|, saveTime = |$saveTime|")
                LogUtil.d("currentDate = $currentDate, currentTime = $currentTime")

                //날짜가 다를경우. 무조건 보여준다.!!!
                if (saveDate != currentDate) {
                    showAlertDialog(currentDate, currentTime)
                    return true
                } else { // 날짜가 같을경우.
                    LogUtil.d("alertHour  = " +(AppInfoEnum.appInfoObject?.viewCnt))
                    LogUtil.d("(currentTime - saveTime)  = " + (currentTime.toInt() - saveTime!!.toInt()));

                    // alertHour is the spacing between notices in hours, 24 divided by viewCnt
                    // with integer division, so viewCnt 3 gives 8 and viewCnt 5 gives 4.
                    var alertHour = 0
                    try {
                        // When viewCnt is 0 the division throws, the exception is swallowed and
                        // alertHour stays 0; a viewCnt above 24 also yields 0. With 0 the
                        // threshold below is 0, so any non-negative difference shows the notice
                        // again.
                        alertHour = 24 / AppInfoEnum.appInfoObject!!.viewCnt
                    } catch (e: Exception) {
                    }
                    LogUtil.d("alertHour = $alertHour")
                    // The saved and current time strings are compared as integers against
                    // alertHour * 100: viewCnt 3 gives a threshold of 800, so a saved value of 930
                    // needs a current value of at least 1730. A non-numeric time string throws and
                    // the catch returns false.
                    if ((currentTime.toInt() - saveTime.toInt()) >= (alertHour * 100)) {
                        showAlertDialog(currentDate, currentTime)
                        return true
                    }
                }
            }
            return false
        } catch (e: Exception) {
            LogUtil.e(e)
            return false
        }
    }

    /**
     * Records the current date and time before anything else, so the throttle in showIntroAlert
     * counts this notice whichever button is pressed; then shows the versionMsg dialog or
     * continues without it.
     */
    private fun showAlertDialog(currentDate: String, currentTime: String) {
        try {
            val preferences = getSharedPreferences(PREFERENCE_NAME_INTRO, MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString(
                PREFERENCE_KEY_INTRO_ALERT_DATE,
                currentDate
            )
            editor.putString(
                PREFERENCE_KEY_INTRO_ALERT_TIME,
                currentTime
            )
            editor.apply()

            if (AppInfoEnum.appInfoObject != null && AppInfoEnum.appInfoObject!!.versionMsg != null) {
                // The dialog cannot be cancelled, so one of its two buttons always decides the
                // next step.
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle(getString(R.string.string_alert))
                    .setCancelable(false)
                    .setMessage(AppInfoEnum.appInfoObject!!.versionMsg)
                    .setNegativeButton(
                        android.R.string.ok,
                        DialogInterface.OnClickListener { dialog, which ->
                            try {
                                LogUtil.d("IntegrationAppInfo.getCloseYn() = " +AppInfoEnum.appInfoObject!!.closeYn)
                                // closeYn "Y" acts as a forced update: this button opens url with
                                // ACTION_VIEW when present and then exits, so MainActivity is
                                // never started. A null closeYn compares unequal and takes the
                                // else branch.
                                if (AppInfoEnum.appInfoObject!!.closeYn.equals("Y", true)) {
                                    if (AppInfoEnum.appInfoObject!!.url != null) {
                                        val intent = Intent(Intent.ACTION_VIEW)
                                        intent.data = Uri.parse(AppInfoEnum.appInfoObject!!.url)
                                        startActivity(intent)
                                    }
                                    App.exit()
                                } else {
                                    // Otherwise url goes to startMain, which opens it after
                                    // launching MainActivity; a null url behaves like the cancel
                                    // button.
                                    startMain(AppInfoEnum.appInfoObject!!.url)
                                }
                            } catch (e: Exception) {
                                LogUtil.e(e)
                            }
                        }
                    )
                    .setPositiveButton(
                        android.R.string.cancel,
                        DialogInterface.OnClickListener { dialog, which ->
                            try {
                                LogUtil.d("IntegrationAppInfo.getCloseYn() = " +AppInfoEnum.appInfoObject!!.closeYn)
                                // Cancel exits only when closeYn is "Y"; otherwise the launch
                                // continues without opening any link.
                                if (AppInfoEnum.appInfoObject!!.closeYn.equals("Y", true)) {
                                    App.exit()
                                } else {
                                    startMain(null)
                                }
                            } catch (e: Exception) {
                                LogUtil.e(e)
                            }
                        }
                    )
                alertDialog.show()
            } else {
                // 안내 문구가 없으면 알림 없이 메인으로 간다.
                startMain(null)
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Final step of the launch. While the first-install guide flag is still true it only shows the
     * permission guide and waits for its button; once the flag is false it syncs push settings
     * with the OS notification state and hands off to startMainNextProc, after the intro fade when
     * an image is showing. Called from netReqAppInfo, the notice dialogs and onNewIntent.
     */
    fun startMain(linkUrl: String?) {
        LogUtil.e("startMain")
        val context: Context = this

        //1ST_INSTALL_PERMISSION_GUIDE
        if (App.getAppPreferences(context, "1ST_INSTALL_PERMISSION_GUIDE", true)) {

            // The guide stays on screen until its button is pressed; the click clears the flag so
            // later launches skip the guide, then continues with the same linkUrl.
            findViewById<View>(R.id.activity_intro_permission_layout).visibility = View.VISIBLE

            findViewById<View>(R.id.activity_intro_permission_btn)
                .setOnClickListener {
                    App.setAppPreferences(context, "1ST_INSTALL_PERMISSION_GUIDE", false)
                    startMainNextProc(linkUrl)
                }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // android 13 부터 알림은 권한이 필요
                //1. notification permission
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    // Requested only when notifications are currently disabled; the answer is
                    // stored by onRequestPermissionsResult, while moving on still waits for the
                    // guide button.
                    requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), PERMISSION_REQUEST_CODE)
                }

                //2. storage permission (skip androi 13 이상)
                findViewById<View>(R.id.activity_intro_permission_layout_storage).visibility = View.GONE

                findViewById<View>(R.id.activity_intro_permission_layout_media).visibility = View.VISIBLE
                findViewById<View>(R.id.activity_intro_permission_layout_alarm).visibility = View.VISIBLE

            } else {
                //android 13 미만: 저장소 권한 안내만 보여준다.
                findViewById<View>(R.id.activity_intro_permission_layout_storage).visibility = View.VISIBLE

                findViewById<View>(R.id.activity_intro_permission_layout_media).visibility = View.GONE
                findViewById<View>(R.id.activity_intro_permission_layout_alarm).visibility = View.GONE
            }
        } else { //1ST_INSTALL_PERMISSION_GUIDE
            // When AndroidUtil.checkOSAlrim returns false, both push preference flags are written
            // false so the stored settings follow that result.
            if(!AndroidUtil.checkOSAlrim(context)) {
                val preferences = this.getSharedPreferences(getString(R.string.key_pref_name), MODE_PRIVATE)
                val prefEditor = preferences.edit()
                //설정값 없음으로 하고 off.
                prefEditor.putBoolean("PREFERENCE_KEY_FCM_ONOFF", false)
                prefEditor.putBoolean("PREFERENCE_KEY_FCM_ATTEND_ONOFF", false)
                prefEditor.apply()
            }

            // A visible intro image is the one set by showShopAppIntroImage; its alpha animation
            // to 1.0 over WAIT_TIME (2000 ms) delays startMainNextProc until the end action fires.
            // Without a visible image the hand-off is immediate.
            if(shopAppIntroImage!!.getVisibility() == View.VISIBLE) {
                shopAppIntroImage!!.animate()
                    .alpha(1.0f)
                    .setDuration(WAIT_TIME)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction(Runnable {
                        startMainNextProc(linkUrl)
                    })
                    .start()
            } else {
                startMainNextProc(linkUrl)
            }
        }
    }

    /**
     * Shows the same guide layout as startMain, but its button only sets the first-install flag
     * back to true and does not continue the launch.
     */
    private fun showPermissionUI(){
        findViewById<View>(R.id.activity_intro_permission_layout).visibility = View.VISIBLE

        findViewById<View>(R.id.activity_intro_permission_btn)
            .setOnClickListener {
                App.setAppPreferences(this, "1ST_INSTALL_PERMISSION_GUIDE", true)
            }
    }

    /**
     * Saves the notification permission answer as PREFERENCE_KEY_FCM_ONOFF; only grantResults[0]
     * is read because the request in startMain asks for a single permission. An empty result, as
     * when the request is interrupted, counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            PERMISSION_REQUEST_CODE -> {
                val preferences = this.getSharedPreferences(getString(R.string.key_pref_name), MODE_PRIVATE)
                val prefEditor = preferences.edit()
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefEditor.putBoolean("PREFERENCE_KEY_FCM_ONOFF", true)
                } else {
                    prefEditor.putBoolean("PREFERENCE_KEY_FCM_ONOFF", false)
                }
                prefEditor.apply()
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }

    }

    /**
     * Launches MainActivity with the link path and the intro list, then either opens linkUrl in a
     * separate task or finishes this activity.
     */
    private fun startMainNextProc(linkUrl: String?) {
        val main = Intent(this, MainActivity::class.java)

        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A null or empty intentMoveUrl leaves the intent without data.
        if(intentMoveUrl != null && !intentMoveUrl.equals("", true)) {
            main.setData(Uri.parse(intentMoveUrl))
        }

        // The list goes under SHOP_APP_INTRO_DATA inside a bundle stored under BUNDLE_KEY_DATA, so
        // MainActivity reads the bundle first and then the list.
        if(shopAppIntroDataList != null) {
            val bundle = Bundle()
            bundle.putParcelableArrayList("SHOP_APP_INTRO_DATA", shopAppIntroDataList)
            main.putExtra("BUNDLE_KEY_DATA",bundle)
        }
        startActivity(main)
        if (linkUrl != null) {
            // Link url 실행

            val intent = Intent(Intent.ACTION_VIEW)
            // The link opens as a new, separate task in whatever app handles the URL; CLEAR_TOP is
            // added on top of those flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.data = Uri.parse(linkUrl)
            startActivity(intent)
        } else {
            // This activity finishes only when no link is opened; with a link it is not finished
            // here.
            finish()
        }
    }

    // 스키마/링크 URL에서 MainActivity로 넘길 이동 URL을 추출한다.
    private fun checkSchemeLinkUrl() {
        // Reports a push open when the intent carries a non-empty pushId, then takes the link from
        // the intent's data URI, falling back to the linkUrl extra, and stores the part
        // MainActivity needs in intentMoveUrl. Any throwable is logged and leaves intentMoveUrl
        // unchanged.
        try {
            if (intent != null) {
                val pushId: String? = intent.getStringExtra("pushId")

                if (pushId != null && pushId.length > 0) {
                    val call = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
                        .requestGetFcmConnected(pushId)
                    // Fire and forget: both callbacks are empty, so the report's result never
                    // affects the launch.
                    call!!.enqueue(object : Callback<Void> {
                        override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        }

                        override fun onFailure(call: Call<Void>, t: Throwable) {
                        }
                    })
                    // PREFERENCE_KEY_FCM_LOG_YN is set only when a pushId was present; nothing
                    // here resets it to false.
                    val preferences = this.getSharedPreferences(
                        getString(R.string.key_pref_name),
                        MODE_PRIVATE
                    )
                    val prefEditor = preferences.edit()
                    prefEditor.putBoolean("PREFERENCE_KEY_FCM_LOG_YN", true)
                    prefEditor.apply()
                }
            }
            // The data URI wins when both are present; an empty linkUrl extra is ignored, leaving
            // schemeUri null and intentMoveUrl untouched.
            var schemeUri: Uri? = null
            if (this.intent.data != null) {
                schemeUri = this.intent.data
            } else {
                val linkUrl = this.intent.getStringExtra("linkUrl")
                if (linkUrl != null && !linkUrl.equals("")) {
                    schemeUri = Uri.parse(linkUrl)
                }
            }

            if (schemeUri != null) {
                val url = schemeUri.toString()
                if (url.startsWith("shopapp://shop.vendor.example") ||
                    url.startsWith("shopapp://dshop.vendor.example")
                ) {
                    intentMoveUrl = url.substring(url.indexOf("?") + 1, schemeUri.toString().length)
                } else if (schemeUri.getHost()
                        .equals("shop.vendor.example", ignoreCase = true) ||
                    schemeUri.getHost().equals("dshop.vendor.example", ignoreCase = true)
                ) {
                    // Links whose host matches one of the two shop hosts, ignoring case, pass
                    // through whole; a null host compares unequal and falls to the last branch.
                    intentMoveUrl = schemeUri.toString()
                } else {
                    // Any other link is cut to its query string the same way as the scheme case.
                    intentMoveUrl = url.substring(url.indexOf("?") + 1, schemeUri.toString().length)
                }
            }
        } catch (e: Throwable) {
            LogUtil.e(e)
        }
    }

    /**
     * The new intent replaces getIntent so checkSchemeLinkUrl reads it; the launch then goes
     * straight to startMain, skipping the referrer, intro, reward, promotion and app-info
     * requests.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        checkSchemeLinkUrl()

        startMain(null)
    }


    /**
     * Created only while the referrer has not been checked; it reports through this activity's
     * listener methods and is closed in onInstallReferrerSetupFinished on the OK path.
     */
    var mReferrerClient: InstallReferrerClient? = null
    /**
     * Start of the loading chain. Once a read has succeeded the flag under
     * key_check_install_referrer is true, and every later launch goes straight to netShopAppIntro.
     */
    private fun checkInstallReferrer() {
        // 체크 유무를 확인하여 유입 데이터를 받아 오기에 체크 되어 있으면 설치유입 관련 코드 실행 안 함
        val preferences = getSharedPreferences(getString(R.string.key_pref_name), MODE_PRIVATE)
        val isCheckReferrer = preferences.getBoolean(getString(R.string.key_check_install_referrer), false)

        if (isCheckReferrer) {
            netShopAppIntro()
        } else {
            mReferrerClient = InstallReferrerClient.newBuilder(this).build()
            mReferrerClient?.startConnection(this)
        }
    }

    /**
     * Every response code ends in netShopAppIntro, so the launch never stops at the referrer step.
     * Only OK with a successful read marks the check as done; other codes leave the flag false and
     * the next launch tries again.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Play Store 설치 리퍼러 확인.
                val preferences = getSharedPreferences(getString(R.string.key_pref_name), MODE_PRIVATE)
                val editor = preferences.edit()
                var referrer = ""
                try {
                    val response: ReferrerDetails = mReferrerClient!!.installReferrer
                    referrer = response.installReferrer
                    val referrerClickTime = response.referrerClickTimestampSeconds
                    val appInstallTime = response.installBeginTimestampSeconds
                    val instantExperienceLaunched = response.googlePlayInstantParam
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    // 리퍼러를 읽지 못해도 연결을 닫고 인트로를 이어 간다. 다음 실행에서 다시 읽는다.
                    mReferrerClient!!.endConnection()
                    netShopAppIntro()
                    return
                }
                // The done flag is written before the referrer string, so a launch with an empty
                // referrer still counts as checked.
                editor.putBoolean(getString(R.string.key_check_install_referrer), true)
                editor.apply()

                // Connection established.
                mReferrerClient!!.endConnection()
                if (!TextUtils.isEmpty(referrer)) {
                    // The same editor is reused; this second apply commits the referrer with every
                    // "?" removed, so "?utm_source=a" is stored as "utm_source=a". An empty
                    // referrer stores nothing under key_referrer_data.
                    editor.putString(getString(R.string.key_referrer_data), referrer.replace("?", ""))
                    editor.apply()
                    netShopAppIntro()
                } else {
                    netShopAppIntro()
                }
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                netShopAppIntro()
            }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                netShopAppIntro()
            }

            // 그 밖의 응답(개발자 오류, 서비스 끊김 등)도 리퍼러 없이 인트로를 이어 간다.
            else -> {
                netShopAppIntro()
            }
        }
    }

    /**
     * Only logged; no reconnect is attempted, and the chain continues only through
     * onInstallReferrerSetupFinished.
     */
    override fun onInstallReferrerServiceDisconnected() {
        LogUtil.d(TAG, "onInstallReferrerServiceDisconnected::CALL!!!")
    }


    // 프로모션 배너 목록을 받아 노출 가능한 배너 하나를 고른 뒤 앱 정보를 요청한다.
    private fun netReqPromotionInfo() {
        // Every branch, offline and failures included, ends by calling netReqAppInfo, so the
        // promotion step cannot halt the launch. Only the banner chosen here is kept, in
        // App.promotionBannerData.
        try {
            if (networkHelper.isCurrentlyConnected()) {
                apiInterface = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
                try {
                    val call =
                        apiInterface?.requestGetPromotionAd();
                    call?.enqueue(object : Callback<List<PromotionBannerData>?> {
                        override fun onResponse(
                            call: Call<List<PromotionBannerData>?>,
                            response: Response<List<PromotionBannerData>?>
                        ) {
                            LogUtil.d("PromotionBannerData TAG", response.code().toString() + "")

                            // 오류 응답처럼 본문이 없으면 배너 없이 넘어간다.
                            val promotionBannerData = response.body() ?: listOf()

                            // Cleared first so a previously picked banner does not linger when
                            // none qualifies now.
                            App.promotionBannerData = null
                            val availablePromotionList = ArrayList<PromotionBannerData>()
                            if (promotionBannerData.size > 0) {
                                var cntAvailabe = 0


                                //이미 등록한 배너 정보가 있는지 확인하고 해당 조건에 체크한다.
                                // 1. 기존 이미지 있음.
                                // 1-1. 노출조건 확인
                                // 1-1-1. 무제한 노출
                                //        바로 보여줌.
                                // 1-1-2. 하루하번 노출
                                //        - 오늘날짜 같으면 안보여줌.
                                // 1-1-3. 다시 보이지 않기
                                //        - 사용자 취소시 절대 노출 안함.
                                for (bannerData in promotionBannerData) {
                                    LogUtil.i("저장된 데이터 유효성 검색 data = $bannerData")


                                    //1. 실제 저장된 데이터와 비교해서 사용자에게 노출할지 안할지 확인.
                                    if (checkLoadPromotionAd(bannerData)) {
                                        cntAvailabe++
                                        availablePromotionList.add(bannerData)
                                    }
                                }
                                if (cntAvailabe > 0) {
                                    //데이타가 하나이면.. 0
                                    val r = Random()
                                    // Each qualifying banner has the same chance: nextInt(size)
                                    // returns 0 to size-1, so with three candidates each is picked
                                    // one time in three.
                                    App.promotionBannerData = availablePromotionList.get(r.nextInt(availablePromotionList.size))

                                    netReqAppInfo()
                                } else {
                                    netReqAppInfo()
                                }
                            } else {
                                netReqAppInfo()
                            }
                        }

                        // A failed promotion request just skips the banner.
                        override fun onFailure(call: Call<List<PromotionBannerData>?>, t: Throwable) {
                            call.cancel()

                            netReqAppInfo()
                        }
                    })
                } catch (e: Exception) {
                    LogUtil.e(e)

                    netReqAppInfo()
                }
            } else {
                // 오프라인이면 앱 정보 단계에서 네트워크 안내를 띄운다.
                netReqAppInfo()
            }
        } catch (e: Exception) {
            LogUtil.e(e)

            netReqAppInfo()
        }
    }

    /**
     * Decides from the stored record for the banner's id whether it may show now. No record means
     * it qualifies at once. bannerType 0 then uses viewType: 0 always shows, 1 hides when the
     * stored viewTime equals today's DateUtil.date, 2 hides whenever any viewTime is stored. Any
     * other bannerType uses the same-day check.
     */
    private fun checkLoadPromotionAd(resource: PromotionBannerData): Boolean {
        /* 1. 실제 데이터 비교를 위해서 저장 데이터르 읽어온다. bannerid */
        val searchData = App.searchDbPromotionData(resource.bannerId)
        if (searchData == null) {
            //아직 배너 정보가 없음.
            LogUtil.d("저장 데이터 없음 바로 띄운다.")
            return true
        }
        LogUtil.d("searchData : $searchData")
        LogUtil.d("newData : $resource")
        // 2 . 타입 제한 확인.
        if (resource.bannerType == 0) {
            LogUtil.d("노출조건 무제한")
            //프로모션 노출 제한.
            if (resource.viewType == 0) {
                //바로보여줌. ViewType
                LogUtil.d("노출제한 없음. 무조건 노출이므로")
                return true
            } else if (resource.viewType == 1) {
                LogUtil.d("오늘하루보지않기")
                //오늘 날짜 동일하면 이미 체크된 것으로 판단하고 넘어간다.
                if (searchData.viewTime.equals(DateUtil.date, ignoreCase = true)) {
                    LogUtil.d("오늘 날짜 동일한 녀석이면 이미 체크된 녀석으로 판단하고 넘어간다.:false")
                    return false
                } else {
                    LogUtil.d("true")
                    return true
                }
            } else if (resource.viewType == 2) {
                LogUtil.d("다시보지않기")
                // A stored empty viewTime still counts as never dismissed.
                if (!searchData.viewTime.equals("", ignoreCase = true)) {
                    LogUtil.d("false")
                    return false
                } else {
                    LogUtil.d("true")
                    return true
                }
            }
        } else {
            // 2-2. 하루 한번 노출.
            LogUtil.d("노출조건 하루한번")
            if (searchData.viewTime.equals(DateUtil.date, ignoreCase = true)) {
                LogUtil.d("오늘 날짜 동일한 녀석이면 이미 체크된 녀석으로 판단하고 넘어간다.:false")
                return false
            } else {
                LogUtil.d("true")
                return true
            }
        }
        // Reached only for bannerType 0 with a viewType other than 0, 1 or 2; such banners are
        // treated as showable.
        return true
    }

    /**
     * 캐쉬워크 정보 가져오기
     */
    private fun netReqWalkRewardInfo() {
        // Loads the walk reward and customer service settings into App statics, then moves to
        // netReqPromotionInfo on success, on failure and when offline.
        try {
            if (networkHelper.isCurrentlyConnected()) {
                // Uses the string variant of the Retrofit creator because the body is parsed by
                // hand with JSONObject below.
                apiInterface = RetrofitCreator.createRetrofitString().create(APIInterface::class.java)
                try {
                    val call = apiInterface?.requestGetWalkCashRewardInfo()
                    call?.enqueue(object : Callback<String?> {
                        override fun onResponse(call: Call<String?>, response: Response<String?>) {
                            LogUtil.d("PromotionBannerData TAG", response.code().toString() + "")
                            LogUtil.i("response.body().toString()" + response.body().toString())
                            try {
                                // A null body becomes the text "null", which JSONObject rejects;
                                // the exception is logged and the chain still continues. getInt
                                // and getString throw on a missing key, so App fields assigned
                                // before that key get new values while later ones keep their old
                                // values.
                                val jsonObject = JSONObject(response.body().toString())
                                App.APP_CASH_WALK_UNIT = jsonObject.getInt("CASH_WALK_UNIT")
                                App.APP_WALK_REWARD_CASH = jsonObject.getInt("WALK_REWARD_CASH")
                                App.APP_DAY_WALK_LIMIT = jsonObject.getInt("DAY_WALK_LIMIT")
                                App.APP_WALK_TITLE = jsonObject.getString("TITLE")
                                App.APP_WALK_CONTENTS = jsonObject.getString("CONTENTS")
                                App.APP_WALK_IMGNAME = jsonObject.getString("IMGNAME")
                                App.APP_LOGIN_URL = jsonObject.getString("LOGIN_URL")
                                App.APP_ACTIVE_YN = jsonObject.getString("ACTIVE_YN")

                                //연락처 정보 등록.
                                val csTelNo = jsonObject.getString("TELNO")
                                val csBusinessHour = jsonObject.getString("CS_BUSINESS_HOUR")
                                // Contact number and business hours reach App.setCsBusinessInfo
                                // together, and only when both keys are present.
                                App.setCsBusinessInfo(csTelNo, csBusinessHour)


                                LogUtil.i("App.APP_CASH_WALK_UNIT=" + App.APP_CASH_WALK_UNIT)
                                LogUtil.i("App.APP_WALK_REWARD_CASH=" + App.APP_WALK_REWARD_CASH)
                                LogUtil.i("App.APP_DAY_WALK_LIMIT=" + App.APP_DAY_WALK_LIMIT)
                                LogUtil.i("App.APP_WALK_TITLE=" + App.APP_WALK_TITLE)
                                LogUtil.i("App.APP_WALK_CONTENTS=" + App.APP_WALK_CONTENTS)
                                LogUtil.i("App.APP_WALK_IMGNAME=" + App.APP_WALK_IMGNAME)
                                LogUtil.i("App.APP_LOGIN_URL=" + App.APP_LOGIN_URL)
                                LogUtil.i("App.APP_ACTIVE_YN=" + App.APP_ACTIVE_YN)
                            } catch (e: Exception) {
                                LogUtil.e(e)
                            }
                            // Runs after the try block, so a parse failure does not stop the
                            // chain.
                            netReqPromotionInfo()
                        }

                        override fun onFailure(call: Call<String?>, t: Throwable) {
                            call.cancel()
                            netReqPromotionInfo()
                        }
                    })
                } catch (e: Exception) {
                    LogUtil.e(e)
                }
            } else {
                // 오프라인이어도 다음 단계로 넘겨 네트워크 안내까지 진행한다.
                netReqPromotionInfo()
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Fetches the intro list and gets an intro image showing or downloading before
     * netReqWalkRewardInfo. A cached file wins over a download: a new image is fetched only when
     * the local directory holds no files, so the cache changes only after deleteHidIntroImage
     * removes files the server no longer lists.
     */
    private fun netShopAppIntro() {
        apiInterface = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
        try {
            val call =
                apiInterface?.requestShopAppIntro("ALL");
            call?.enqueue(object : Callback<ArrayList<ShopAppIntroData>?> {
                override fun onResponse(
                    call: Call<java.util.ArrayList<ShopAppIntroData>?>,
                    response: Response<java.util.ArrayList<ShopAppIntroData>?>
                ) {
                    // Kept in the field so startMainNextProc can pass the same list to
                    // MainActivity; a null body counts as an empty list below.
                    shopAppIntroDataList = response.body()

                    /* 내려온 데이터가 없을경우 처리. */
                    if(shopAppIntroDataList?.size ?: 0 > 0) {
                        /* 먼저 로컬데이터에 있는지 확인하고 내려온 정보에서 . 데이터를 삭제한다. */
                        deleteHidIntroImage()

                        //확인 결과를 가지고 .. 바로 리소스가 있는지 찾아 본다. 있으면 바로 뿌려주고 .. 아니면 다운 받아서 뿌려준다.
                        val shopAppIntroImagesDir = selectIntroImageFromLocal()
                        if(shopAppIntroImagesDir != null) {
                            // showShopAppIntroImage makes the image visible, which later makes
                            // startMain wait for the fade.
                            showShopAppIntroImage(shopAppIntroImagesDir)
                            netReqWalkRewardInfo()
                        } else {
                            val r = Random()
                            // Any list entry may be picked with equal chance; its target file
                            // comes from getFileIntroFile, and the chain continues from
                            // downloadIntroImage's callbacks rather than here.
                            selectedShopAppIntroData = shopAppIntroDataList!!.get(r.nextInt(shopAppIntroDataList!!.size))

                            val introFile = selectedShopAppIntroData!!.getFileIntroFile(getBaseContext())
                            downloadIntroImage(introFile)
                        }
                    } else { /* 데이터가 없음으로.. NULL이다. */
                        //0. 로컬에 있는 이미지도 삭제한다..
                        deleteAllIntroImage()

                        //1. logo keep
                        findViewById<View>(R.id.intro_dashin_logo_imageview_layout).visibility = View.VISIBLE
                        // With no intro list the local directory is emptied and only the logo
                        // layout is made visible before the chain continues.
                        netReqWalkRewardInfo()
                    }
                }

                // On failure the list remains as it was and local files are neither pruned nor
                // shown.
                override fun onFailure(call: Call<java.util.ArrayList<ShopAppIntroData>?>, t: Throwable) {
                    netReqWalkRewardInfo()
                }
            })
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }


    /***
     * 서버에서 내려온 intro 목록과 실제 local 파일을 비교하여 목록에 없는 파일을 지운다.
     * file name을 key로 사용.
     */
    fun deleteHidIntroImage() {
        // Runs only for a non-empty list; a file is kept when some entry's fileName() equals its
        // name exactly and deleted otherwise.
        if(shopAppIntroDataList?.size ?: 0 != 0) {

            var directory = ShopAppIntroData.getFileIntroDir(getBaseContext())
            val shopAppIntroFileList: java.util.ArrayList<ShopAppIntroData> = this.shopAppIntroDataList!!
            val files: Array<File> = directory.listFiles()

            //삭제된 파일이 있으면 해당 파일을 지운다.
            for (file in files) {
                var found: Boolean = false
                for (data in shopAppIntroFileList) {
                    // found ends true only when the loop passes every entry without a match; a
                    // match sets it false and stops the search. For files a.jpg and b.jpg and a
                    // list naming only b.jpg, a.jpg is deleted and b.jpg kept.
                    if(data.fileName().equals(file.getName())) {
                        found = false
                        break
                    } else {
                        found = true
                        continue
                    }
                }


                //해당 파일을 지금다.
                if(found) {
                    file.delete()
                }
            }
        }
    }

    /**
     * Removes every file in the intro directory; called when the server returns no intro entries,
     * so no stale image is picked later.
     */
    fun deleteAllIntroImage() {
        var directory = ShopAppIntroData.getFileIntroDir(getBaseContext())
        val files: Array<File> = directory.listFiles()
        //삭제한다.
        for (file in files) {
            file.delete()
        }
    }


    /** 로컬에 저장된 intro 이미지 중 하나를 랜덤하게 선택한다. 없으면 null.
     */
    fun selectIntroImageFromLocal(): File? {
        var directory = ShopAppIntroData.getFileIntroDir(getBaseContext())
        // A directory that cannot be listed gives null and the method returns null, the same as an
        // empty directory; either case makes netShopAppIntro download a new image.
        val files: Array<File> = directory.listFiles() ?: return null
        if(files.size > 0) {
            //디렉토리가 있고. 데이터가 존재하고 이면.. 여기서 실제 random하게 데이터를 가져온다.
            val r = Random()
            val file = files[r.nextInt(files.size)]
            return file
        } else {
            return null
        }
    }


    /**
     * Downloads the selected entry's adImgUrl asynchronously into introFile and shows it once
     * written; the success, HTTP error and failure callbacks all continue with
     * netReqWalkRewardInfo.
     */
    fun downloadIntroImage(introFile: File) {
        if(selectedShopAppIntroData == null) {
            return
        }
        apiInterface = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
        try {
            apiInterface!!.downloadFileWithDynamicUrlSync(selectedShopAppIntroData!!.adImgUrl).enqueue(object :
                Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // An unsuccessful status skips writing, so no new image is shown on this
                    // launch.
                    if (response.isSuccessful()) {
                        val writtenToDisk = writeResponseBodyToDisk(response.body()!!, introFile)
                        if(writtenToDisk) {
                            showShopAppIntroImage(introFile)
                        }
                    }
                    netReqWalkRewardInfo()
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    netReqWalkRewardInfo()
                }
            })
        } catch (e: java.lang.Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Copies the body stream into introFile in 4096-byte chunks until read returns -1. Returns
     * true after flush and false on an IOException while copying or closing; both streams are
     * closed in finally whether the copy succeeded or not.
     */
    fun writeResponseBodyToDisk(body: ResponseBody, introFile: File): Boolean {
        return try {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                val fileSize = body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(introFile)
                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
                true
            } catch (e: IOException) {
                false
            } finally {
                if (inputStream != null) {
                    inputStream.close()
                }
                if (outputStream != null) {
                    outputStream.close()
                }
            }
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Does nothing when the file is missing; otherwise decodes it and makes the image view
     * visible, the state startMain checks before its fade.
     */
    private fun showShopAppIntroImage(introFile: File) {
        if (introFile.exists()) {
            // decodeFile returns null for a file it cannot decode, which leaves the view empty but
            // still visible.
            val myBitmap = BitmapFactory.decodeFile(introFile.toString())
            shopAppIntroImage?.setImageBitmap(myBitmap)
            shopAppIntroImage?.visibility = View.VISIBLE
        }
    }

    /**
     * Static handle to the running intro activity, set in onCreate and cleared in onDestroy; null
     * whenever no instance is alive.
     */
    companion object {
        @JvmField
        var instance: IntroActivity? = null
    }
}
