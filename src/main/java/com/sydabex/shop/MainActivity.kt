/*
 * Hosts the shop's web pages in one full-screen WebView and wraps them with native pieces: a
 * bottom tab bar, a one-time promotion banner overlay, native JavaScript alert and confirm
 * dialogs, a camera-or-gallery file picker, a push popup and an in-app review prompt. onCreate
 * fixes the call order: the banner views are bound first, bindUIEvent then assigns webview and
 * installs its settings, clients and tab handlers, and only after that does initWebView pick and
 * load the first URL, because it dereferences webview. Navigations pass through the WebViewClient,
 * which keeps http and https pages in the WebView and hands most other schemes to other apps as
 * intents. eventHandler runs its messages on the main looper; it is also handed to the JavaScript
 * bridge, and the intro image download chain steps through it. The pending file chooser callbacks,
 * the camera output Uri and the pending JsResult are held in fields between the call that opens a
 * dialog or activity and the callback that completes it.
 */
package com.sydabex.shop

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebView.WebViewTransport
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.app.integration.app.info.TerminateAlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sydabex.shop.bridge.AndroidWebViewBridge
import com.sydabex.shop.objects.PromotionBannerData
import com.sydabex.shop.objects.ShopAppIntroData
import com.sydabex.shop.objects.ShopPushPopupData
import com.sydabex.shop.service.FCMNotificationJobService
import com.sydabex.shop.settings.DashinShopUserAgent
import com.sydabex.shop.ui.ShopPushPopupDialog
import com.sydabex.shop.utils.BadgeView
import com.sydabex.shop.utils.DateUtil
import com.sydabex.shop.utils.LoadingDialog
import com.sydabex.shop.utils.LogUtil
import com.sydabex.shop.utils.http.APIInterface
import com.sydabex.shop.utils.http.GlideApp
import com.sydabex.shop.utils.http.RetrofitCreator
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.tedpermission.PermissionListener
import com.tedpermission.TedPermission

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

import unnamed.NetworkStatusHelper

/**
 * The whole activity is marked as needing API 23 (Android 6.0), so lint treats every member as
 * available only from that level on; the O, N and TIRAMISU checks inside still choose behaviour on
 * newer releases.
 */
@RequiresApi(Build.VERSION_CODES.M)
class MainActivity : AppCompatActivity() {
    /**
     * Assigned in bindUIEvent from the layout and then used with !! throughout, so any method that
     * touches it must run after bindUIEvent has been called in onCreate.
     */
    private var webview: WebView? = null
    /**
     * Pending callback of the single-Uri openFileChooser path; onActivityResult hands it one Uri
     * or null for FILECHOOSER_NORMAL_REQ_CODE and then sets it back to null, so a stored callback
     * is answered at most once.
     */
    var filePathCallbackNormal: ValueCallback<Uri?>? = null
    /**
     * Pending callback of onShowFileChooser, stored only after the permissions are granted;
     * onActivityResult answers it for FILECHOOSER_LOLLIPOP_REQ_CODE and clears it, and it is also
     * cleared when the picker activity cannot be started.
     */
    var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    /**
     * Output location passed to the camera intent in runCamera; onActivityResult uses it as the
     * chosen file when the returned intent carries no data, which is how a photo taken into
     * EXTRA_OUTPUT comes back.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Reset to false at the start of every page load through initBackHardKeyFlag.
     */
    private var isTouchBackHardKey = false
    /**
     * mainUrl, myBagUrl and myUrl are filled from string resources in onCreate; the tab buttons
     * load them and tabbarItemColorChange and isMainUrl compare page URLs against them as
     * prefixes.
     */
    private var mainUrl: String? = null
    private var myBagUrl: String? = null
    private var myUrl: String? = null
    /**
     * Set only by controllGNB from the page's JSON; the recent-item tab loads it when non-empty
     * and highlights itself for page URLs that start with it.
     */
    private var recentPageUrl: String? = null
    private var recentImgUrl: String? = null
    /**
     * Local error page loaded by onReceivedError in place of a page that failed to load.
     */
    private var errorPageUri = ""
    /**
     * Set right before the main URL is loaded from the home tab or the back handler;
     * onPageFinished consumes it and clears history, so the main page ends up as the only history
     * entry and the next back press reaches isMainUrl and the exit prompt.
     */
    private var clearHistoryFlag = false
    private var webviewLoadingBar: ProgressBar? = null
    private var promotionImageView: ImageView? = null
    private var promotionLayout: RelativeLayout? = null
    private var closeButton: Button? = null
    private var checkBoxLayout: LinearLayout? = null
    private var checkBox: CheckBox? = null
    private var checkBoxTextView: TextView? = null
    /**
     * The JsResult of the alert or confirm dialog now on screen; CancelListener and
     * PositiveListener settle it. Only one reference is held, and each new onJsAlert or
     * onJsConfirm overwrites it.
     */
    private var mResult: JsResult? = null
    private var mybagBadge: BadgeView? = null
    private var receiver: BroadcastReceiver? = null
    /**
     * Queue of intro images read from the launching intent's bundle; every
     * EVENT_HANDLER_MSG_WHAT_APP_INTRO_IMAGE_DOWNLOAD message removes and handles the first entry,
     * so the list shrinks until it is empty and the chain stops.
     */
    var shopAppIntroDataList: ArrayList<ShopAppIntroData>? = null
    private var mainContext: MainActivity? = null
    private var lastFinishedUrl: String? = null

    /**
     * Delay in milliseconds, here 100, before each intro image step is posted to eventHandler.
     */
    val WAIT_TIME: Long = 100

    /**
     * Bound to the main looper, so each message runs on the UI thread no matter which thread sent
     * it; msg.what picks the action and, for the reload, badge and GNB codes, msg.obj must be a
     * String or the cast throws ClassCastException.
     */
    @SuppressLint("HandlerLeak") var eventHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    EVENT_HANDLER_MSG_WHAT_WEBVIEW_RELOAD -> {
                        // WebView methods must be called on the UI thread, which the main looper
                        // guarantees here; obj is loaded as a URL without further checks.
                        webview!!.loadUrl(msg.obj as String)
                    }
                    EVENT_HANDLER_MSG_WHAT_MYBAG_BADGE -> {
                        // The text is shown as given and the badge hides only for the exact string
                        // "0"; for example "5" shows a badge reading 5, while "0" hides it but
                        // still sets its text.
                        val badgeCount: String = msg.obj as String
                        LogUtil.d("(String)msg.obj=$badgeCount")
                        mybagBadge!!.text = badgeCount
                        if (badgeCount == "0") {
                            mybagBadge!!.hide()
                        } else {
                            mybagBadge!!.show()
                        }
                    }
                    EVENT_HANDLER_MSG_WHAT_APP_INTRO_IMAGE_DOWNLOAD -> {
                        // Takes the head of the queue; the chain continues because
                        // downloadIntroImage posts this same message again after each image, and
                        // it ends once the list is empty or null.
                        if ((shopAppIntroDataList?.size ?: 0) > 0) {
                            downloadIntroImage(shopAppIntroDataList?.removeAt(0)!!)
                        }
                    }
                    EVENT_HANDLER_MSG_WHAT_GNB_MENU_SETTING -> {
                        val data: String = msg.obj as String
                        controllGNB(data)
                    }
                    // A review prompt is tried only when the current page is exactly the API
                    // domain root or starts with one of the listed shop URLs; on any other page
                    // the message is dropped and is not posted again in this run.
                    EVENT_HANDLER_MSG_WHAT_CALL_APP_REVIEW_BANDGE -> {
                        if (webview?.url != null) {
                            val currentUrl = webview?.url!!
                            if (!(currentUrl == getString(R.string.url_api_domain) ||
                                        currentUrl.startsWith(getString(R.string.url_main)) ||
                                        currentUrl.startsWith(getString(R.string.url_mybag)) ||
                                        currentUrl.startsWith(getString(R.string.url_my)) ||
                                        currentUrl.startsWith(getString(R.string.url_order_comp)) ||
                                        currentUrl.startsWith(getString(R.string.url_nonmem_order_comp)))
                            ) {
                                return
                            }
                            // requestReviewFlow fetches a ReviewInfo asynchronously, and only when
                            // that task succeeds is it passed to launchReviewFlow with this
                            // activity; a failed request does nothing and records no time.
                            val reviewManager: ReviewManager = ReviewManagerFactory.create(this@MainActivity)
                            val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
                            request.addOnCompleteListener { task ->
                                if (task.isSuccessful) {
                                    // We can get the ReviewInfo object
                                    val flow: Task<Void> = reviewManager.launchReviewFlow(this@MainActivity, task.result)
                                    flow.addOnCompleteListener {
                                        // The flow has finished. The API does not indicate whether the user
                                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                                        // matter the result, we continue our app flow.
                                    }
                                    // The time is stored as soon as the flow is launched, not when
                                    // it finishes; checkAppReviewDate reads it to keep prompts at
                                    // least 30 days apart.
                                    val sharedPref = getSharedPreferences(getString(R.string.key_pref_name), MODE_PRIVATE)
                                    val editor = sharedPref.edit()
                                    editor.putLong("APP_REVIEW_SHOW_LAST_MILLI_TIME", System.currentTimeMillis())
                                    editor.apply()
                                }
                            }
                        }
                    }
                }
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets vector drawables be inflated from resources on older releases through AppCompat; it
        // is set before setContentView so the layout inflation already uses it.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_main)

        mainContext = this
        // instance is a static reference other classes can use to reach the live activity; each
        // new onCreate overwrites it with the newest activity.
        instance = this

        // Consumes App.promotionBannerData, so a banner placed there is shown by one activity
        // only; the banner views it binds are independent of the WebView set up next.
        loadPromotionUIEvent()

        CookieManager.getInstance().setAcceptCookie(true)

        mainUrl = getString(R.string.url_main)
        myBagUrl = getString(R.string.url_mybag)
        myUrl = getString(R.string.url_my)
        errorPageUri = getString(R.string.resource_error_html_page)

        // Must come before initWebView, because bindUIEvent is what assigns webview, its settings
        // and its clients.
        bindUIEvent()

        // 어플에서 로드할 페이지 설정
        val data: String? = intent.dataString

        if (data != null) {
            if (data.startsWith("dlpact://")) {
                val callBackUrl = data.substring(data.indexOf("http").coerceAtLeast(0))
                initWebView(callBackUrl)
            } else {
                initWebView(data)
            }
        } else {
            // An empty string tells initWebView that no outside URL was given, so it falls back to
            // mainUrl plus any stored referrer.
            initWebView("")
        }

        // When present, the bundle extra carries the intro image list as a Parcelable ArrayList
        // under INTENT_KEY_LIST_SHOP_APP_INTRO_DATA; the second getBundleExtra call returns the
        // same bundle that was checked for null above.
        if (intent.getBundleExtra(INTENT_BUNDLE_KEY_DATA) != null) {
            val b: Bundle? = intent.getBundleExtra(INTENT_BUNDLE_KEY_DATA)
            shopAppIntroDataList = b!!.getParcelableArrayList(INTENT_KEY_LIST_SHOP_APP_INTRO_DATA)
        }
        // The intro download chain is started only if the list has entries, 100 ms after onCreate.
        if ((shopAppIntroDataList?.size ?: 0) > 0) {
            eventHandler.sendEmptyMessageDelayed(EVENT_HANDLER_MSG_WHAT_APP_INTRO_IMAGE_DOWNLOAD, WAIT_TIME)
        }
        checkPushPopupShow()

        // check review call
        if (checkAppReviewDate()) {
            eventHandler.sendEmptyMessageDelayed(EVENT_HANDLER_MSG_WHAT_CALL_APP_REVIEW_BANDGE, EVENT_HANDLER_CALL_APP_REVIEW_DELAY)
        }

        // Enabled from the start, so the back key or gesture always reaches this handler instead
        // of finishing the activity. On the main page the exit dialog is shown; elsewhere it walks
        // WebView history, and with no history left it loads mainUrl with clearHistoryFlag set so
        // that page becomes the new root.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback( /* 기본 백버튼 차단 여부 */true) {
                override fun handleOnBackPressed() {
                    if (isMainUrl()) {
                        TerminateAlertDialog.showTerminateAlert(this@MainActivity)
                    } else {
                        if (!webview!!.canGoBack()) {
                            clearHistoryFlag = true
                            webview!!.loadUrl(mainUrl!!)
                        } else {
                            webview!!.goBack()
                        }
                    }
                }
            }
        // Registered with this activity as LifecycleOwner, so the callback is active only while
        // the activity is at least started and is removed when it is destroyed.
        this.onBackPressedDispatcher.addCallback(/* LifecycleOwner */this, callback)

        android15UISetting()
    }

    /**
     * Lets the window draw behind the system bars, then pads the first child of the content view
     * by the status and navigation bar insets so the layout sits between them. Returning CONSUMED
     * stops the insets from reaching child views, which would otherwise apply them a second time.
     * Light status bars switch the status bar icons to their dark form for a light background.
     */
    private fun android15UISetting() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener((findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)) { v: View, insets: WindowInsetsCompat ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        val windowInsetsController: WindowInsetsControllerCompat = WindowCompat.getInsetsController(
            window, window.decorView
        )
        windowInsetsController.isAppearanceLightStatusBars = true
    }


    /**
     * Reads App.promotionBannerData and sets it to null before anything is shown, so the same
     * banner is not taken again by a later onCreate. The overlay's touch listener returns true for
     * every event, so taps cannot reach the page behind it while it is visible; setPromotionView
     * makes it visible only after the image has loaded.
     */
    private fun loadPromotionUIEvent() {
        if (App.promotionBannerData != null) {
            val promotionBannerData = App.promotionBannerData
            App.promotionBannerData = null
            promotionImageView = findViewById(R.id.promotion_imageview)
            promotionLayout = findViewById(R.id.promotionLayout)
            closeButton = findViewById(R.id.checkbox_promo_button)
            checkBoxLayout = findViewById(R.id.checkbox_promo_layout)
            checkBox = findViewById(R.id.checkbox_promo)
            checkBoxTextView = findViewById(R.id.checkbox_promo_textview)
            promotionLayout!!.setOnTouchListener { view, motionEvent -> true }
            if (promotionBannerData != null) setPromotionView(this, promotionBannerData, promotionImageView)
        }
    }

    /**
     * Sets up the WebView and the bottom tab bar in one pass: web settings, the JavaScript bridge,
     * the user agent, a WebChromeClient for dialogs, new windows and file choosing, a
     * WebViewClient for URL routing and page events, and then a click and a touch handler for each
     * of the five tabs.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun bindUIEvent() {
        webviewLoadingBar = findViewById(R.id.webview_loading_bar)
        //기본
        webview = findViewById(R.id.dashin_webview)
        val mainContext: AppCompatActivity = this

        val vertical_scrollbar_overlay_compat = true //폐기됨. 스크롤 기능 보여지는게 이 값을 false로 지정해도 이미지가 보여짐 테스트 요망
        webview!!.setVerticalScrollbarOverlay(vertical_scrollbar_overlay_compat)
        webview!!.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        val setting: WebSettings = webview!!.getSettings()

        // Configure related browser settings
        setting.setJavaScriptEnabled(true)
        setting.setLoadsImagesAutomatically(true)

        // 자바스크립트 새창 띄우기(멀티뷰) 허용

        setting.setJavaScriptCanOpenWindowsAutomatically(true)

        setting.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // 브라우저 캐시 기본 모드
        setting.setCacheMode(WebSettings.LOAD_DEFAULT)

        // 로컬 스토리지 허용
        setting.setDomStorageEnabled(true)

        // 데이터베이스 저장소 허용
        setting.setDatabaseEnabled(true)

        // 새창 띄우기 허용
        setting.setSupportMultipleWindows(true)

        // webview 내 파일 접근 허용
        setting.setAllowFileAccess(true)

        // webview content url 접근 허용
        setting.setAllowContentAccess(true)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setting.setSafeBrowsingEnabled(false) // disable safe browsing
        }

        // 쿠키 처리

        val cookieManager = CookieManager.getInstance()

        // mixed content 모드 핸들러: http 이미지는 보이고 http 스크립트는 막는다.
        setting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Cookies are accepted globally here and in onCreate; third-party cookies are a separate
        // per-WebView setting, so they are enabled on this webview below.
        cookieManager.setAcceptCookie(true)

        cookieManager.setAcceptThirdPartyCookies(webview, true)

        // WebView remote debugging is switched on only when BuildConfig.DEBUG is true.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)

        // 가변 글자크기 변경 방지
        setting.setTextZoom(100)

        // javascript 와 연동되는 android mobile application 의 WebViewBridge Instance 등록
        val AndroidWebViewBridgeName = getString(R.string.android_webview_bridge_name)
        // Page scripts reach the bridge through a global object named by the
        // android_webview_bridge_name string. Methods of a JavaScript interface are called on a
        // background thread, not the UI thread, so any view change they cause has to be posted,
        // for example to the eventHandler passed in here.
        webview!!.addJavascriptInterface(
            AndroidWebViewBridge(mainContext, webview, eventHandler),
            AndroidWebViewBridgeName
        )

        setting.setSupportZoom(true)
        // Runs before the first loadUrl in initWebView, so every request already carries the
        // altered user agent.
        setDashinShopUserAgent(setting)
        LogUtil.d("User-Agent : " + setting.getUserAgentString())

        webview!!.setWebChromeClient(object : WebChromeClient() {
            // Shows a native dialog instead of WebView's own. Returning true tells WebView the
            // result is settled later, so the page's script stays blocked until PositiveListener
            // or CancelListener calls confirm or cancel on mResult. setCancelable(false) keeps
            // back from dismissing it, leaving the OK button as the way out.
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                LogUtil.e("onJsAlert view=$view,url=$url,message=$message,result=$result")

                mResult = result
                AlertDialog.Builder(mainContext)
                    .setTitle(R.string.label_confirm)
                    .setMessage(message)
                    .setOnCancelListener(CancelListener())
                    .setPositiveButton(android.R.string.ok,
                        PositiveListener()).setCancelable(false).create().show()
                return true
            }

            // Same flow as onJsAlert with an extra button: OK calls confirm, so the page's
            // confirm() returns true, and Cancel calls cancel, so it returns false.
            override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                LogUtil.e("onJsAlert view=$view,url=$url,message=$message,result=$result")
                mResult = result
                AlertDialog.Builder(mainContext)
                    .setTitle(R.string.label_confirm)
                    .setMessage(message)
                    .setOnCancelListener(CancelListener())
                    .setNegativeButton(android.R.string.cancel,
                        CancelListener())
                    .setPositiveButton(android.R.string.ok,
                        PositiveListener()).setCancelable(false).create().show()
                return true
            }

            override fun onJsPrompt(
                view: WebView,
                url: String,
                message: String,
                defaultValue: String,
                result: JsPromptResult,
            ): Boolean {
                LogUtil.e("onJsAlert view=$view,url=$url,message=$message,defaultValue=$defaultValue,result=$result")
                // Prompt and beforeunload dialogs are only logged; super applies WebView's default
                // handling to them.
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
                LogUtil.e("onJsAlert view=$view,url=$url,message=$message,result=$result")
                return super.onJsBeforeUnload(view, url, message, result)
            }

            // Handles window.open and target=_blank requests, which reach this method because
            // setSupportMultipleWindows is on. A new WebView is attached as a child of the current
            // one and handed back through the WebViewTransport in resultMsg, which has to be sent
            // with sendToTarget before returning true. Its client redirects every URL the new
            // window tries to load into the main webview.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val newWebView = WebView(mainContext!!)
                view.addView(newWebView)
                val transport: WebViewTransport = resultMsg.obj as WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        // 새창에서 요청된 주소는 메인 webview 에서 연다.
                        webview!!.loadUrl(request.url.toString())
                        return true
                    }
                }
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // WebView reports progress from 0 to 100, which matches a ProgressBar's default
                // maximum of 100.
                webviewLoadingBar!!.progress = newProgress
            }

            // For Android 3.0+
            fun openFileChooser(uploadMsg: ValueCallback<Uri?>?) {
                LogUtil.d("MainActivity", "3.0 <")
                openFileChooser(uploadMsg, "")
            }

            // For Android 3.0+
            fun openFileChooser(uploadMsg: ValueCallback<Uri?>?, acceptType: String?) {
                LogUtil.d("MainActivity", "3.0+")
                // The callback is stored before the permission check; it is answered in
                // onActivityResult under FILECHOOSER_NORMAL_REQ_CODE once the GET_CONTENT chooser
                // returns.
                filePathCallbackNormal = uploadMsg
                val permissionListener: PermissionListener = object : PermissionListener {
                    override fun onPermissionGranted() {
                        val i = Intent(Intent.ACTION_GET_CONTENT)
                        i.addCategory(Intent.CATEGORY_OPENABLE)
                        i.type = "image/*"
                        startActivityForResult(Intent.createChooser(i, "File Browser"),
                            FILECHOOSER_NORMAL_REQ_CODE)
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>) {
                        val msg = """권한이 거부되었습니다.
${deniedPermissions.toString()}"""
                        LogUtil.e(msg)
                    }
                }
                val permissions: Array<String>
                // From Android 13 (TIRAMISU) reading images needs READ_MEDIA_IMAGES; earlier
                // releases ask for the read and write external storage pair instead.
                permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                TedPermission(this@MainActivity)
                    .setPermissionListener(permissionListener)
                    .setPermissions(*permissions)
                    .check()
            }

            // For Android 4.1+
            override fun openFileChooser(uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String?) {
                LogUtil.d("MainActivity", "4.1+")
                openFileChooser(uploadMsg, acceptType)
            }

            // For Android 5.0+
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                LogUtil.d("MainActivity", "5.0+")
                val permissionListener: PermissionListener = object : PermissionListener {
                    override fun onPermissionGranted() {
                        filePathCallbackLollipop = filePathCallback
                        try {
                            runCamera(false)
                        } catch (e: ActivityNotFoundException) {
                            // If no activity can handle the chooser, the stored Uri and callback
                            // are dropped so no later result is delivered to them.
                            cameraImageUri = null
                            filePathCallbackLollipop = null
                            LogUtil.e("ActivityNotFoundException : " + e.message)
                            return
                        }
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>) {
                        val msg = """권한이 거부되었습니다.
${deniedPermissions.toString()}"""
                        LogUtil.e(msg)
                        // A null value tells the page that no file was chosen.
                        filePathCallback.onReceiveValue(null)
                    }
                }
                val permissions: Array<String>
                permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                TedPermission(this@MainActivity)
                    .setPermissionListener(permissionListener)
                    .setPermissions(*permissions)
                    .check()
                return true
            }
        })

        webview!!.setWebViewClient(object : WebViewClient() {
            // 웹에서 온 intent 는 브라우저로 열 수 있는 앱 화면만 연다.
            private fun parseWebIntent(url: String): Intent =
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    component = null
                    selector = null
                }

            // WebView calls this String overload on API 23; from API 24 it calls the
            // WebResourceRequest overload below instead. The routing matches that overload except
            // that http and https links are loaded here with view.loadUrl, and most branches
            // return true.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                var mainParamUrl = url
                LogUtil.d("shouldOverrideUrlLoading1 : $mainParamUrl")
                if (checkDashinScheme(mainParamUrl)) {
                    LogUtil.e("벨365 스키마 인경우는 프로세스대로 분기처리")
                } else {
                    LogUtil.e("Xpay V3 처리를 위한 코드 추가")
                    // An .apk link starts a background download and install prompt, and super
                    // returns false, so the WebView also proceeds to load the link itself.
                    if (mainParamUrl.endsWith(".apk")) {
                        downloadFile(mainParamUrl)
                        LogUtil.e("if (url.endsWith(.apk))")
                        return super.shouldOverrideUrlLoading(view, mainParamUrl)
                    } else if (mainParamUrl.startsWith("ispmobile:")) {
                        LogUtil.e("else if (url.startsWith(ispmobile:))")
                        val intent = Intent()
                        try {
                            intent.setAction(Intent.ACTION_VIEW)
                            intent.setData(Uri.parse(mainParamUrl))
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            val googlePlayStoreIntent = Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"))
                            startActivity(googlePlayStoreIntent)
                        }
                        return true
                    } else if (mainParamUrl.startsWith("intent:")) {
                        var intent: Intent? = null
                        try {
                            intent = parseWebIntent(mainParamUrl)
                            LogUtil.e("intent getScheme1     +++===>" + intent!!.getScheme())
                            LogUtil.e("intent getDataString1 +++===>" + intent.getDataString())
                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent)
                                LogUtil.d("ACTIVITY: " + intent.getPackage())
                                return true
                            }

                            // 앱이 설치되어 있지 않을 경우 처리
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                view.loadUrl(fallbackUrl)
                                LogUtil.d("FALLBACK: $fallbackUrl")
                                return true
                            }
                        } catch (e: URISyntaxException) {
                            LogUtil.e("BrowserBad URI $mainParamUrl:" + e.message)
                            return false
                        }

                        // Play Store
                        val resolveInfo =
                            packageManager.resolveActivity(intent!!, 0)
                        if (resolveInfo == null) {
                            val packagename = intent!!.getPackage()
                            return try {
                                // An intent: URL without a package name cannot be sent to the
                                // store, so false leaves the link to the WebView.
                                if (packagename == null) return false
                                val uri = Uri.parse("market://details?id=$packagename")
                                val i = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(i)
                                true
                            } catch (e: ActivityNotFoundException) {
                                false
                            }
                        }

                        // Start Activity
                        return try {
                            startActivityIfNeeded(intent!!, -1)
                        } catch (ex: ActivityNotFoundException) {
                            false
                        }
                    } else if (mainParamUrl.startsWith("ahnlabv3mobileplus:") || mainParamUrl.startsWith(
                            "market:") || mainParamUrl.startsWith("vguardend:")
                    ) {
                        var intent: Intent? = null
                        try {
                            intent = Intent.parseUri(mainParamUrl, Intent.URI_INTENT_SCHEME)
                            LogUtil.e("intent getScheme2     +++===>" + intent!!.getScheme())
                            LogUtil.e("intent getDataString2 +++===>" + intent.getDataString())
                        } catch (e: URISyntaxException) {
                            LogUtil.e("BrowserBad URI " + mainParamUrl + ":" + e.message)
                            return false
                        }
                        return try {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse(mainParamUrl))
                            startActivity(intent)
                            true
                        } catch (ex: ActivityNotFoundException) {
                            false
                        }
                    } else {
                        // Any other scheme that is not http or https goes to whatever app claims
                        // it, with failures only logged; http and https pages are loaded into this
                        // WebView. Both paths end at return true.
                        if (!mainParamUrl.startsWith("http:") && !mainParamUrl.startsWith("https:")) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mainParamUrl))
                                startActivity(intent)
                            } catch (e: Exception) {
                                LogUtil.d("Activity Start Error : " + e.message)
                            }
                        } else {
                            view.loadUrl(mainParamUrl)
                        }
                    }
                }
                return true
            }

            // Routing for API 24 and later. Unlike the String overload, plain http and https links
            // return false here, so the WebView loads them itself rather than through a new
            // loadUrl call, and so does a non-web scheme that no app can open.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                val mainParamUrl = url.toString()
                LogUtil.d("shouldOverrideUrlLoading : $mainParamUrl")


                if (checkDashinScheme(mainParamUrl)) {
                    LogUtil.e("if (checkDashinScheme(url))")
                    return true
                } else if (mainParamUrl.endsWith(".apk")) {
                    LogUtil.e("if (url.endsWith(.apk))")
                    downloadFile(mainParamUrl)
                    return super.shouldOverrideUrlLoading(view, request)
                } else if (mainParamUrl.startsWith("ispmobile:")) {
                    LogUtil.e("else if (url.startsWith(ispmobile:))")
                    val intent = Intent()
                    try {
                        intent.setAction(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse(mainParamUrl))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val googlePlayStoreIntent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"))
                        startActivity(googlePlayStoreIntent)
                    }
                    return true
                } else if (mainParamUrl.startsWith("intent:")) {
                    try {
                        intent = parseWebIntent(mainParamUrl)
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivity(intent)
                            return true
                        }

                        /* 앱이 설치되어 있지 않을 경우 처리 */
                        val packageName = intent.getPackage()
                        if (packageName != null && packageName.length != 0) {
                            val marketIntent: Intent =
                                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                            startActivity(marketIntent)
                            return true
                        } else {
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                view.loadUrl(fallbackUrl)
                                return true
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("WebView", "Intent URI 처리 실패: " + e.message)
                    }
                    return true
                } else if (mainParamUrl.startsWith("ahnlabv3mobileplus:") || mainParamUrl.startsWith("market:") || mainParamUrl.startsWith(
                        "vguardend:")
                ) {
                    var intent: Intent? = null
                    try {
                        intent = Intent.parseUri(mainParamUrl, Intent.URI_INTENT_SCHEME)
                        LogUtil.e("intent getScheme     +++===>" + if (intent != null) intent.getScheme() else null)
                        LogUtil.e("intent getDataString +++===>" + if (intent != null) intent.getDataString() else null)
                    } catch (e: URISyntaxException) {
                        LogUtil.e("BrowserBad URI " + mainParamUrl + ":" + e.message)
                        return false
                    }
                    try {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(mainParamUrl))
                        startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        return false
                    }
                } else {
                    // Non-web schemes go to another app and return false only when starting it
                    // fails; http and https return false so the page loads in place.
                    if (!mainParamUrl.startsWith("http:") && !mainParamUrl.startsWith("https:")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, url)
                            startActivity(intent)
                        } catch (e: java.lang.Exception) {
                            LogUtil.d("Activity Start Error : " + e.message)
                            return false
                        }
                    } else {
                        return false
                    }
                }
                return true
            }

            // Resends form data every time a page that was posted is reloaded or revisited,
            // without asking the user.
            override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
                resend.sendToTarget()
            }

            // D-pad left and right walk WebView history when a step is possible; true consumes the
            // key, while false lets the WebView handle it as usual.
            override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
                val keyCode = event.keyCode

                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (webview!!.canGoBack()) {
                        webview!!.goBack()
                        return true
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (webview!!.canGoForward()) {
                        webview!!.goForward()
                        return true
                    }
                }
                return false
            }

            private fun hideWebviewLoadingBar() {
                webviewLoadingBar!!.visibility = View.GONE
            }

            // Shows the progress bar from 0 and updates the tab highlight as soon as a navigation
            // begins; onPageFinished repeats the highlight with the URL the load ended on.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                LogUtil.d("onPageStarted : $view" + ", " + url)
                webviewLoadingBar!!.visibility = View.VISIBLE
                webviewLoadingBar!!.progress = 0
                initBackHardKeyFlag()
                tabbarItemColorChange(url)
            }

            // This older overload is reported for main-frame failures, so failing images or
            // scripts do not bring up the error page. The failing URL is kept as the view's tag
            // before the local error page replaces it, so it can still be read from view.tag.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                LogUtil.d("errorCode = $errorCode" + " onReceivedError : " + description)
                Toast.makeText(mainContext, R.string.message_webview_error, Toast.LENGTH_SHORT).show()
                view.stopLoading() // 중지
                hideWebviewLoadingBar() // 중지된 후 로딩 숨기기
                view.setTag(failingUrl) // 현재 URL 임시 저장
                view.loadUrl(errorPageUri) // 특정 오류 페이지 URL로 이동
            }

            // clearHistory keeps the current entry, so running it only after the main page has
            // finished loading leaves that page as the single entry and canGoBack false.
            // cookieSync then writes the cookies set during this load to persistent storage.
            override fun onPageFinished(view: WebView, url: String) {
                LogUtil.d("onPageFinished : " + webview!!.getTitle() + ", " + url)
                hideWebviewLoadingBar()

                cookieListPrint(url)
                if (clearHistoryFlag) {
                    clearHistoryFlag = false
                    webview!!.clearHistory()
                }
                tabbarItemColorChange(url)
                cookieSync()
            }

            // Every certificate error stops the load, since both buttons call handler.cancel().
            // The user sees one fixed message, and the error-specific text picked by the when is
            // only logged together with the error's URL.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                val builder: androidx.appcompat.app.AlertDialog.Builder = androidx.appcompat.app.AlertDialog.Builder(this@MainActivity)
                var message = "SSL Certificate error."
                when (error.primaryError) {
                    SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                    SslError.SSL_EXPIRED -> message = "The certificate has expired."
                    SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                    SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                }
                LogUtil.e("onReceivedSslError message(code) = $message(${error.primaryError})")
                LogUtil.e("onReceivedSslError url = ${error.url}")
                builder.setTitle("사용자 확인")
                builder.setMessage("해당 페이지의 보안(https) 인증서를 확인할 수 없어 콘텐츠를 표시하지 않습니다.")
                builder.setPositiveButton("확인") { dialog, which -> handler.cancel() }
                builder.setNegativeButton("취소") { dialog, which -> handler.cancel() }
                val dialog: androidx.appcompat.app.AlertDialog = builder.create()
                dialog.show()
            }
        })

        // 1) 홈으로
        val homeBtn: RelativeLayout = findViewById(R.id.home_browsing_btn)
        // Reloads mainUrl from its resource and sets clearHistoryFlag, so once the page finishes
        // it is the only history entry and back from it offers the exit dialog.
        homeBtn.setOnClickListener {
            LogUtil.d("홈으로 : " + webview!!.getUrl())
            mainUrl = getString(R.string.url_main)
            clearHistoryFlag = true
            webview!!.loadUrl(mainUrl!!)
        }
        // The tab's icon and label are separate views, so their pressed look is set by hand on
        // press and release. The view's own onTouchEvent result is returned so normal click
        // detection still runs and the click listener above fires on release.
        homeBtn.setOnTouchListener { v, event ->
            val homeBtnText: TextView = findViewById(R.id.home_browsing_text)
            val homeBtnImg: ImageView = findViewById(R.id.home_browsing_image)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    homeBtnText.isPressed = true
                    homeBtnImg.isPressed = true
                }
                MotionEvent.ACTION_UP -> {
                    homeBtnText.isPressed = false
                    homeBtnImg.isPressed = false
                }
            }
            v?.onTouchEvent(event) ?: true
        }

        // 2) 보관함
        val myBagBtn: RelativeLayout = findViewById(R.id.mybag_browsing_btn)
        val mybagBadgeLayout = findViewById<RelativeLayout>(R.id.mybag_browsing_image_layout)
        // The badge is attached to the bag icon's layout and starts hidden with the text "0"; the
        // badge message in eventHandler updates and shows it later.
        mybagBadge = BadgeView(this, mybagBadgeLayout)
        mybagBadge!!.text = "0"
        mybagBadge!!.setTextColor(Color.WHITE)
        mybagBadge!!.setBadgeBackgroundColor(Color.parseColor("#333333"))
        mybagBadge!!.textSize = 9f
        mybagBadge!!.setBadgePosition(BadgeView.POSITION_TOP_RIGHT)
        mybagBadge!!.setBadgeMargin(0, 0)
        mybagBadge!!.hide()
        myBagBtn.setOnClickListener {
            LogUtil.d("보관함으로 : " + webview!!.getUrl())
            webview!!.loadUrl(myBagUrl!!)
        }
        myBagBtn.setOnTouchListener { v, event ->
            val homeBtnText: TextView = findViewById(R.id.mybag_browsing_text)
            val homeBtnImg: ImageView = findViewById(R.id.mybag_browsing_image)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    homeBtnText.isPressed = true
                    homeBtnImg.isPressed = true
                }
                MotionEvent.ACTION_UP -> {
                    homeBtnText.isPressed = false
                    homeBtnImg.isPressed = false
                }
            }
            v?.performClick()
            v?.onTouchEvent(event) ?: true
        }

        // 3) MY
        val myBtn: RelativeLayout = findViewById(R.id.my_browsing_btn)
        myBtn.setOnClickListener {
            LogUtil.d("마이로 : " + webview!!.getUrl())
            webview!!.loadUrl(
                myUrl!!
            )
            LogUtil.d("webview.canGoForward() : " + webview!!.canGoForward())
        }
        myBtn.setOnTouchListener { v, event ->
            val homeBtnText: TextView = findViewById(R.id.my_browsing_text)
            val homeBtnImg: ImageView = findViewById(R.id.my_browsing_image)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    homeBtnText.isPressed = true
                    homeBtnImg.isPressed = true
                }
                MotionEvent.ACTION_UP -> {
                    homeBtnText.isPressed = false
                    homeBtnImg.isPressed = false
                }
            }
            v.performClick()
            v.onTouchEvent(event)
        }

        // 4) 카테고리
        val categotyBtn: RelativeLayout = findViewById(R.id.category_btn)
        categotyBtn.setOnClickListener {
            LogUtil.d("카테고리: ")
            webview!!.loadUrl(
                getString(
                    R.string.url_category
                )
            )
        }
        categotyBtn.setOnTouchListener { v, event ->
            val homeBtnText: TextView = findViewById(R.id.category_text)
            val homeBtnImg: ImageView = findViewById(R.id.category_image)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    homeBtnText.isPressed = true
                    homeBtnImg.isPressed = true
                }
                MotionEvent.ACTION_UP -> {
                    homeBtnText.isPressed = false
                    homeBtnImg.isPressed = false
                }
            }
            v.performClick()
            v.onTouchEvent(event)
        }

        // 5) 최근상품
        val recentBtn: RelativeLayout = findViewById(R.id.recent_page_btn)
        // Does nothing until controllGNB has supplied a non-empty recentPageUrl.
        recentBtn.setOnClickListener {
            LogUtil.d("최근상품: $recentPageUrl")
            if (recentPageUrl != null && recentPageUrl!!.length > 0) {
                webview!!.loadUrl(recentPageUrl!!)
            }
        }
        recentBtn.setOnTouchListener { v, event ->
            val homeBtnText: TextView = findViewById(R.id.recent_page_text)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    homeBtnText.isPressed = true
                }
                MotionEvent.ACTION_UP -> {
                    homeBtnText.isPressed = false
                }
            }
            v.performClick()
            v.onTouchEvent(event)
        }
    }

    private fun netReqWalkRewardInfo() {
        val networkStatusHelper: NetworkStatusHelper = NetworkStatusHelper(getApplicationContext())
        try {
            if (networkStatusHelper.isCurrentlyConnected()) {
                LoadingDialog.show(this, true)
                val rt: Retrofit = RetrofitCreator.createRetrofitString()
                val apii: APIInterface = rt.create(APIInterface::class.java)
                try {
                    val versionCall: Call<String>? = apii?.requestGetWalkCashRewardInfo()
                    versionCall?.let {
                        versionCall.enqueue(object : retrofit2.Callback<String?> {
                            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                                LogUtil.d("walk reward info : " + response.body())
                            }

                            override fun onFailure(call: Call<String?>, t: Throwable) {
                                call.cancel()
                            }
                        })
                    }
                } catch (e: Exception) {
                    LogUtil.e(e)
                }
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Downloads and decodes an image with a blocking HttpURLConnection, so it has to run off the
     * main thread. Any exception, including a malformed URL or a network call made on the main
     * thread, is printed and turned into null; decodeStream also yields null for data that is not
     * an image. use closes the stream before the connection is disconnected.
     */
    fun getBitmapfromUrl(imageUrl: String?): Bitmap? {
        return try {
            val url = URL(imageUrl)
            val connection: HttpURLConnection = url
                .openConnection() as HttpURLConnection
            connection.setDoInput(true)
            connection.connect()
            val input: InputStream = connection.getInputStream()
            input.use { BitmapFactory.decodeStream(it) }.also { connection.disconnect() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Runs the download on a new thread and saves the file as v3mobile.apk in the app directory,
     * deleting any earlier copy first. When the copy finishes without an IOException, the
     * installer is opened on the UI thread through a FileProvider content Uri with read permission
     * granted to the receiving app; on an IOException the thread ends with no toast and no
     * installer.
     */
    private fun downloadFile(fileUrl: String) {
        // 받기는 네트워크를 쓰므로 메인 스레드 밖에서 하고, 설치 화면은 메인 스레드에서 연다.
        Thread {
            var url: URL? = null
            try {
                url = URL(fileUrl)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
            try {
                val input = url!!.openConnection() as HttpURLConnection
                input.setDoInput(true)
                input.connect()
                val inputStream: InputStream = input.getInputStream()
                val dst: File? = App.getAppDir(this)
                val mPath = dst?.absolutePath + File.separator + "v3mobile.apk"
                println("downloadFile::mPath = $mPath")
                val f = File(mPath)
                println("downloadFile::f.exists() = " + f.exists())
                if (f.exists()) {
                    f.delete()
                }
                if (f.createNewFile()) {
                    val out = FileOutputStream(mPath)
                    var curByte: Int

                    while ((inputStream.read().also { curByte = it }) != -1) {
                        out.write(curByte)
                    }
                    out.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return@Thread
            }
            runOnUiThread {
                Toast.makeText(getApplicationContext(), "download complete", Toast.LENGTH_SHORT).show()
                val dst: File? = App.getAppDir(this)
                val file: File = File(dst?.absolutePath + File.separator + "v3mobile.apk")
                val intent: Intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(FileProvider.getUriForFile(this, packageName + ".provider", file), "application/vnd.android.package-archive")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
            }
        }.start()
    }

    private fun isErrorPage(): Boolean {
        if (webview!!.originalUrl != null) {
            return webview!!.originalUrl.equals(errorPageUri, ignoreCase = true)
        }
        return false
    }

    /**
     * Decides whether back should offer the exit dialog. It returns true when the WebView's
     * original URL is the login-check URL and the current URL is under mainUrl, or when mainUrl
     * starts with the original URL, which covers an original URL equal to mainUrl or a shorter
     * prefix of it such as mainUrl without its trailing "?". With no original URL it returns
     * false.
     */
    private fun isMainUrl(): Boolean {
        val originalUrl: String? = webview!!.originalUrl
        if (originalUrl != null) {
            if (originalUrl.startsWith(getString(R.string.url_api_app_login_chk_head)) &&
                webview!!.url!!.startsWith(mainUrl!!)
            ) {
                return true
            } else if (mainUrl!!.startsWith(originalUrl)) {
                return true
            }
        }
        return false
    }

    private fun initBackHardKeyFlag() {
        isTouchBackHardKey = false
    }

    private fun setDashinShopUserAgent(setting: WebSettings) {
        // The default user agent string is passed with "Y" to DashinShopUserAgent.getUserAgent,
        // and whatever that returns replaces it on these settings.
        var userAgent = setting.getUserAgentString()!!
        LogUtil.d("userAgent:$userAgent")
        userAgent =
            DashinShopUserAgent.getUserAgent(userAgent, "Y")
        setting.setUserAgentString(userAgent)
        LogUtil.d("setDashinShopUserAgent : $userAgent")
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyLongPress(keyCode, event)
    }

    /**
     * Chooses and loads the first page: an outside URL that fails the host check is discarded, an
     * empty or null URL becomes mainUrl, and a one-shot referrer string kept in preferences is
     * appended as query text.
     */
    private fun initWebView(mainParamUrl: String?) {
        var url = mainParamUrl
        // 밖에서 넘어온 주소는 쇼핑몰 주소일 때만 열고, 그 밖의 주소는 메인을 연다.
        if (!url.isNullOrEmpty() && Uri.parse(url).host?.endsWith(Uri.parse(getString(R.string.url_main)).host!!) != true) url = ""
        val sharedPref = getSharedPreferences(getString(R.string.key_pref_name), MODE_PRIVATE)
        // Reading the referrer also clears it in preferences, so it is appended to a single page
        // load only; apply updates the in-memory value at once and writes to disk in the
        // background.
        val referrerData: String? =
            if (!(sharedPref.getString(getString(R.string.key_referrer_data), "").equals("")))
                (sharedPref.getString(getString(R.string.key_referrer_data), "").apply {
                    val editor = sharedPref.edit()
                    editor.putString(getString(R.string.key_referrer_data), "")
                    editor.apply()
                })
            else ""

        var loadPage = ""

        if (url == null || url == "") {
            if (referrerData!!.length == 0) {
                url = mainUrl
            } else {
                // With a referrer r=1: a mainUrl ending in "?" gives mainUrl + "r=1", a mainUrl
                // without "?" gives mainUrl + "?r=1", and a mainUrl that already has a query gives
                // mainUrl + "&r=1". The first two load and return at once; the third falls through
                // to the shared load at the end.
                if ((referrerData != "") && mainUrl!!.endsWith("?")) {
                    url = mainUrl + referrerData
                    webview!!.loadUrl(url!!)
                    return
                }
                if ((referrerData != "") && !(mainUrl!!.contains("?"))) {
                    url = "$mainUrl?$referrerData"
                    webview!!.loadUrl(url!!)
                    return
                }
                if ((referrerData != "") && mainUrl!!.contains("?") && !(mainUrl!!.endsWith("?"))) {
                    url = "$mainUrl&$referrerData"
                } else {
                    url = mainUrl
                }
            }
        } else {
            if (referrerData!!.length == 0) {
                url = url
            } else {
                // The same joining rule as for mainUrl applies to an accepted outside URL: append
                // directly after a trailing "?", add "?" when there is no query, otherwise add
                // "&".
                if ((referrerData != "") && (url.endsWith("?"))) {
                    url = url + referrerData
                } else if ((referrerData != "") && !(url.contains("?"))) {
                    url = "$url?$referrerData"
                } else if ((referrerData != "") && (url.contains("?")) && !(url.endsWith("?"))) {
                    url = "$url&$referrerData"
                } else {
                    url = url
                }
            }
        }
        loadPage = url!!
        webview!!.loadUrl(loadPage)
    }

    /**
     * Only request code 1 with a non-empty result array is handled; an empty array, which is
     * reported when the request was interrupted, is ignored. At the first denied permission a
     * non-cancelable dialog offers to finish the activity or open this app's settings page, and
     * the loop returns.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1 && grantResults.size != 0) {
            for (gr in grantResults) {
                // Check if request is granted or not
                if (gr == PackageManager.PERMISSION_DENIED) {
                    //사용자가 해당 권한을 거부했을때 해주어야 할 동작을 수행합니다.
                    androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle("알림")
                        .setMessage("권한을 허용해주셔야 앱을 이용할 수 있습니다.")
                        .setPositiveButton("종료") { dialog, id ->
                            dialog.dismiss()
                            finish()
                        }
                        .setNegativeButton("권한 설정") { dialog, id ->
                            dialog.dismiss()
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.parse("package:" + getApplicationContext().getPackageName()))
                            startActivity(intent)
                        }
                        .setCancelable(false)
                        .show()
                    return
                }
            }
        }
    }

    fun runCamera(isCameraFirst: Boolean) {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        val directoryPath = File(this.filesDir.toString())
        val newfile = File(directoryPath, "fokCamera.png")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImageUri = FileProvider.getUriForFile(  //FileProvider 객체 얻기
                this,  //현재 액티비티 객체 (Context)
                packageName + ".provider",  //Provider 주소
                newfile) //얻고자 하는 파일 객체
        } else {
            cameraImageUri = Uri.fromFile(newfile)
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)


        if (isCameraFirst) {
            startActivityForResult(takePictureIntent, FILECHOOSER_LOLLIPOP_REQ_CODE)
        } else {
            val intentImages = Intent(Intent.ACTION_PICK)
            intentImages.type = "vnd.android.cursor.dir/image"
            intentImages.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            var intentChooser = Intent.createChooser(
                intentImages, "사진 가져올 방법을 선택하세요.")
            intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(takePictureIntent))
            startActivityForResult(intentChooser, FILECHOOSER_LOLLIPOP_REQ_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For the single-Uri path only an OK result is handled: the picked Uri, or null when
            // no intent came back, is delivered and the callback cleared.
            FILECHOOSER_NORMAL_REQ_CODE -> if (resultCode == RESULT_OK) {
                if (filePathCallbackNormal == null) return
                var result: Uri? = null
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData()
                }
                filePathCallbackNormal!!.onReceiveValue(result)
                filePathCallbackNormal = null
            }
            FILECHOOSER_LOLLIPOP_REQ_CODE -> {
                // -1 is the value of RESULT_OK, so any other result answers whichever callbacks
                // are pending with null and clears them.
                if (resultCode != -1) {
                    if (filePathCallbackLollipop != null) {
                        filePathCallbackLollipop!!.onReceiveValue(null)
                        filePathCallbackLollipop = null
                    }
                    if (filePathCallbackNormal != null) {
                        filePathCallbackNormal!!.onReceiveValue(null)
                        filePathCallbackNormal = null
                    }
                } else {
                    // On OK, a missing intent or an intent with no data means a photo was taken,
                    // so cameraImageUri is filled in; parseResult then turns the intent's data
                    // into a one-element Uri array, for example an array holding just
                    // cameraImageUri after a camera capture.
                    if (filePathCallbackLollipop == null) return
                    var resultData = data
                    if (resultData == null) {
                        // If there is not data, then we may have taken a photo
                        resultData = Intent()
                    }
                    if (resultData.getData() == null) {
                        resultData.setData(cameraImageUri)
                    }
                    filePathCallbackLollipop!!.onReceiveValue(
                        WebChromeClient.FileChooserParams.parseResult(resultCode, resultData))
                    filePathCallbackLollipop = null
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val dataUrl = intent.dataString
        LogUtil.d("dataUrl onNewIntent:$dataUrl")
        if (dataUrl != null) {
            LogUtil.d("dataUrl:$dataUrl")
            LogUtil.d("main data string = " + dataUrl)
            if (dataUrl.startsWith("dlpact://")) {
                val callBackUrl = dataUrl.substring(dataUrl.indexOf("http").coerceAtLeast(0))
                LogUtil.d("callBackUrl = $callBackUrl")
                initWebView(callBackUrl)
            } else {
                initWebView(dataUrl)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        // WebView.onResume and onPause resume and pause this WebView's extra processing along with
        // the activity; onPause runs before super and onResume after it.
        if (webview != null) webview!!.onResume()
    }

    override fun onPause() {
        if (webview != null) webview!!.onPause()
        super.onPause()
    }

    /**
     * Loads the banner as a Bitmap with submit(), so no view target is involved and the listener
     * does the display; returning true from onResourceReady marks the result as handled. The
     * listener may be called off the main thread, so the overlay is shown and wired through
     * setPdView inside runOnUiThread. A failed load is only logged and the overlay stays hidden.
     */
    fun setPromotionView(activity: Activity?, data: PromotionBannerData, view: ImageView?) {
        GlideApp.with(this).asBitmap().load(data.imgUrl).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?,
                target: Target<Bitmap>, isFirstResource: Boolean,
            ): Boolean {
                LogUtil.e(e.toString())
                return false
            }

            override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?,
                                         dataSource: DataSource, isFirstResource: Boolean,
            ): Boolean {
                runOnUiThread {
                    if (resource != null) {
                        promotionLayout!!.visibility = View.VISIBLE
                        promotionImageView!!.setImageBitmap(resource)
                        setPdView(data)
                    }
                }
                return true
            }
        }).submit()
    }

    /**
     * bannerType 1 stores today's date for the banner as soon as it is shown, updating the saved
     * entry with the same bannerId or appending a new one. A tap logs the click and opens linkUrl
     * in this WebView when movingRoute is "I" in any case, otherwise in an outside app. viewType
     * picks the close behaviour: 0 only closes, 1 and any other value show a checkbox that, when
     * ticked at close, stores the date the same way.
     */
    private fun setPdView(data: PromotionBannerData) {
        if (data.bannerType == 1) {
            LogUtil.d("하루한번이므로 view를 로드할때 viewTime에 오늘 날짜를 넣어준다 : data.getBannerType() = " + data.bannerType)
            data.viewTime = DateUtil.date
            var promotionBannerDataList: ArrayList<PromotionBannerData?>? = App.getPromotionDBPref()
            if (promotionBannerDataList == null) promotionBannerDataList = ArrayList<PromotionBannerData?>()
            val pdb: PromotionBannerData? = App.searchDbPromotionData(data.bannerId)
            if (pdb != null) App.setPromotionDBPrefUpdate(data)
            else {
                promotionBannerDataList.add(data)
                App.setPromotionDBPref(promotionBannerDataList)
            }
        }
        val mThisActivity: Activity = this
        promotionImageView!!.setOnClickListener { v: View? ->
            val apii: APIInterface = RetrofitCreator.createRetrofitString().create(APIInterface::class.java)
            // The click log is sent and its response ignored; the link opens at once without
            // waiting for it.
            val versionCall: Call<Void?>? = apii.requestGetPromotionAdLogRequest(data.bannerId, "A")
            if (versionCall != null) {
                versionCall.enqueue(object : retrofit2.Callback<Void?> {
                    override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                    }

                    override fun onFailure(call: Call<Void?>, t: Throwable) {
                        call.cancel()
                    }
                })
            }
            if (data.movingRoute.equals("I", ignoreCase = true)) {
                promotionLayout!!.visibility = View.GONE
                webview!!.loadUrl(data.linkUrl!!)
            } else {
                promotionLayout!!.visibility = View.GONE
                val intent: Intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(data.linkUrl))
                mThisActivity.startActivity(intent)
            }
        }
        if (data.viewType == 0) {
            LogUtil.d("노출제한 없음 : data.getBannerType()/data.getViewType() = " + data.bannerType + "/" + data.viewType)
            checkBoxLayout!!.visibility = View.GONE
            checkBoxTextView!!.visibility = View.GONE
            closeButton!!.setOnClickListener { v: View? -> promotionLayout!!.visibility = View.GONE }
        } else if (data.viewType == 1) {
            LogUtil.d("오늘하루보지않기 : data.getBannerType()/data.getViewType() = " + data.bannerType + "/" + data.viewType)
            checkBoxLayout!!.visibility = View.VISIBLE
            checkBoxTextView!!.visibility = View.VISIBLE
            checkBoxTextView!!.text = getString(R.string.string_todayonly)
            closeButton!!.setOnClickListener { v ->
                promotionLayout!!.visibility = View.GONE
                LogUtil.d("오늘하루보지않기 : checkBox.isChecked() = " + checkBox!!.isChecked())
                if (checkBox!!.isChecked()) {
                    LogUtil.d("오늘하루보지않기 체크되어 있다 viewtime에 넣어준다. : data.getBannerType() = " + data.bannerType)
                    data.viewTime = DateUtil.date
                    var promotionBannerDataList: ArrayList<PromotionBannerData?>? =
                        App.getPromotionDBPref()
                    if (promotionBannerDataList == null) promotionBannerDataList =
                        ArrayList<PromotionBannerData?>()
                    val pdb: PromotionBannerData? = App.searchDbPromotionData(data.bannerId)
                    if (pdb != null) App.setPromotionDBPrefUpdate(data)
                    else {
                        promotionBannerDataList.add(data)
                        App.setPromotionDBPref(promotionBannerDataList)
                    }
                }
            }
        } else {
            LogUtil.d("다시보지않기 : data.getBannerType()/data.getBannerType() = " + data.bannerType + "/" + data.bannerType)
            checkBoxLayout!!.visibility = View.VISIBLE
            checkBoxTextView!!.visibility = View.VISIBLE
            checkBoxTextView!!.text = getString(R.string.string_onceonly)
            closeButton!!.setOnClickListener { v ->
                promotionLayout!!.visibility = View.GONE
                LogUtil.d("다시보지않기 : checkBox.isChecked() = " + checkBox!!.isChecked())
                if (checkBox!!.isChecked()) {
                    LogUtil.d("다시보지않기 체크되어 있다 viewtime에 넣어준다. : data.getBannerType() = " + data.bannerType)
                    data.viewTime = DateUtil.date
                    var promotionBannerDataList: ArrayList<PromotionBannerData?>? =
                        App.getPromotionDBPref()
                    if (promotionBannerDataList == null) promotionBannerDataList =
                        ArrayList<PromotionBannerData?>()
                    val pdb: PromotionBannerData? = App.searchDbPromotionData(data.bannerId)
                    if (pdb != null) App.setPromotionDBPrefUpdate(data)
                    else {
                        promotionBannerDataList.add(data)
                        App.setPromotionDBPref(promotionBannerDataList)
                    }
                }
            }
        }
    }

    private fun onConnectedLog(gubun: String) {
        // 사용자 접속 로그를 남긴다.
        val requestUrl = String.format(getString(R.string.url_connect_log), App.adId, gubun)
        val apii: APIInterface = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
        LogUtil.d("app info url = $requestUrl")
        val logCall: Call<Void?>? = apii.requestConnectedLogging(App.adId, gubun, "A")
        if (logCall != null) {
            logCall.enqueue(object : retrofit2.Callback<Void?> {
                override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                }

                override fun onFailure(call: Call<Void?>, t: Throwable) {
                    call.cancel()
                }
            })
        }
    }


    /**
     * One step of the intro image chain: a file already on disk is skipped, otherwise the image is
     * fetched asynchronously and written to introFile. Skipping, success, an HTTP error and a
     * network failure all post the next step after WAIT_TIME, so one bad image does not stop the
     * rest; an exception thrown while setting up the call is logged and ends the chain.
     */
    fun downloadIntroImage(shopAppIntroData: ShopAppIntroData) {
        // 파일이 이미 존재하면 아래 프로세스를 하지 않는다.
        val introFile: File = shopAppIntroData.getFileIntroFile(getBaseContext())
        if (introFile.exists()) {
            eventHandler.sendEmptyMessageDelayed(EVENT_HANDLER_MSG_WHAT_APP_INTRO_IMAGE_DOWNLOAD, WAIT_TIME)
            return
        }
        val apiInterfaceWithDynamicUrl: APIInterface = RetrofitCreator.createRetrofit().create(APIInterface::class.java)
        try {
            apiInterfaceWithDynamicUrl.downloadFileWithDynamicUrlSync(shopAppIntroData.adImgUrl).enqueue(object : retrofit2.Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (response.isSuccessful) {
                        writeResponseBodyToDisk(response.body()!!, introFile)
                    }
                    eventHandler.sendEmptyMessageDelayed(EVENT_HANDLER_MSG_WHAT_APP_INTRO_IMAGE_DOWNLOAD, WAIT_TIME)
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    eventHandler.sendEmptyMessageDelayed(EVENT_HANDLER_MSG_WHAT_APP_INTRO_IMAGE_DOWNLOAD, WAIT_TIME)
                }
            })
        } catch (e: Exception) {
            LogUtil.e(e)
        }
    }

    /**
     * Copies the body to introFile in 4096-byte chunks until read returns -1, then flushes and
     * returns true. An IOException while copying returns false. Both streams are closed in
     * finally, and a failure while closing returns false, which replaces any result from the try
     * or catch.
     */
    fun writeResponseBodyToDisk(body: ResponseBody, introFile: File): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            val fileReader = ByteArray(4096)
            val fileSize = body.contentLength()
            inputStream = body.byteStream()
            outputStream = FileOutputStream(introFile)
            while (true) {
                val read: Int = inputStream.read(fileReader)

                if (read == -1) {
                    break
                }
                outputStream.write(fileReader, 0, read)
            }
            outputStream.flush()
            return true
        } catch (e: IOException) {
            return false
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                return false
            }
        }
    }

    /**
     * Applies tab bar settings sent as JSON. A missing "version" key or malformed JSON throws
     * JSONException before any view changes. Only a visibility of exactly "N" hides the bar and
     * stops; any other value or a missing key shows it. recentImgUrl and recentPageUrl are read
     * only as a pair, and isMyBadge "1" swaps the MY icon to its badge selector.
     */
    fun controllGNB(jsonStr: String) {
        val jsonParam = JSONObject(jsonStr)
        val version = jsonParam.getString("version")

        //GNB 숨김처리
        if (!(jsonParam.has("visibility")) || (!(jsonParam.getString("visibility") == "N"))) {
            findViewById<LinearLayout>(R.id.bottom_navibar).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.bottom_navibar).visibility = View.GONE
            return
        }

        //최근상품 아이템 셋팅
        if (jsonParam.has("recentImgUrl") && jsonParam.has("recentPageUrl")) {
            recentImgUrl = jsonParam.getString("recentImgUrl")
            recentPageUrl = jsonParam.getString("recentPageUrl")
            val tempBtn: ImageView = findViewById(R.id.recent_page_image)
            if ((recentImgUrl != null) && (recentImgUrl!!.length != 0)) {
                // Glide refuses to start a load for a destroyed activity, hence the isDestroyed
                // and isFinishing check; RoundedCorners takes its radius in pixels, here 3.
                if (!isDestroyed && !isFinishing) {
                    Glide.with(this).load(recentImgUrl).transform(CenterCrop(), RoundedCorners(3)).into(tempBtn)
                }
            } else {
                tempBtn.setBackground(null)
            }
        }

        //MY 아이콘 - 뱃지 처리
        if (jsonParam.has("isMyBadge")) {
            val tempImage: ImageView = findViewById(R.id.my_browsing_image)
            val isMyBadge = jsonParam.getString("isMyBadge")
            if ((isMyBadge.isNotEmpty()) && (isMyBadge == "1")) {
                tempImage.setBackgroundResource(R.drawable.selector_gnb_my2)
            } else {
                tempImage.setBackgroundResource(R.drawable.selector_gnb_my)
            }
        }
    }

    /**
     * Clears the pressed state of every tab, sets the MY label by login state, then marks the
     * first tab whose URL is a prefix of the page URL, checked in the order main, category, bag,
     * my, recent. Because the first match wins, a page whose URL starts with the main URL lights
     * the home tab even if it also starts with a later tab's URL.
     */
    fun tabbarItemColorChange(url: String?) {
        if (url != null) {
            // set default
            var homeBtnText: TextView = findViewById(R.id.home_browsing_text)
            var homeBtnImg: ImageView = findViewById(R.id.home_browsing_image)
            homeBtnText.isPressed = false
            homeBtnImg.isPressed = false

            var categoryText: TextView = findViewById(R.id.category_text)
            var categoryImg: ImageView = findViewById(R.id.category_image)
            categoryText.isPressed = false
            categoryImg.isPressed = false

            var mybagBtnText: TextView = findViewById(R.id.mybag_browsing_text)
            var mybagBtnImg: ImageView = findViewById(R.id.mybag_browsing_image)
            mybagBtnText.isPressed = false
            mybagBtnImg.isPressed = false

            var myBtnText: TextView = findViewById(R.id.my_browsing_text)
            var myBtnImg: ImageView = findViewById(R.id.my_browsing_image)
            myBtnText.isPressed = false
            myBtnImg.isPressed = false

            if (App.isLogin()) myBtnText.setText("MY") else myBtnText.setText("로그인")

            var recentPageText: TextView = findViewById(R.id.recent_page_text)
            recentPageText.isPressed = false

            if (url.startsWith(getString(R.string.url_main))) {
                homeBtnText.isPressed = true
                homeBtnImg.isPressed = true
            } else if (url.startsWith(getString(R.string.url_category))) {
                categoryText.isPressed = true
                categoryImg.isPressed = true
            } else if ((myBagUrl != null) && (url.startsWith(myBagUrl as String))) {
                mybagBtnText.isPressed = true
                mybagBtnImg.isPressed = true
            } else if ((myUrl != null) && (url.startsWith(myUrl as String))) {
                myBtnText.isPressed = true
                myBtnImg.isPressed = true
            } else if ((recentPageUrl != null) && (url.startsWith(recentPageUrl as String))) {
                recentPageText.isPressed = true
            }
        }
    }

    /**
     * Both dismissal paths, cancelling the dialog and its negative button, call cancel on the
     * pending JsResult, which makes a page's confirm() return false and ends an alert().
     */
    private inner class CancelListener : DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
        override fun onCancel(dialog: DialogInterface) {
            mResult!!.cancel()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            mResult!!.cancel()
        }
    }

    /**
     * OK confirms the pending JsResult, so a page's confirm() returns true and an alert() ends.
     */
    private inner class PositiveListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            mResult!!.confirm()
        }
    }

    /**
     * Runs only when PREFERENCE_KEY_FCM_ONOFF is stored as false; its default is true, so without
     * a stored value nothing is requested. The server gets the logged-in nickname index, or an
     * empty string when logged out. The POPUP_LIST entries become ShopPushPopupData objects,
     * checkSavedShopPopupData filters them and picks one, and the chosen popup is shown; a missing
     * field or unreadable body throws inside the try and no popup appears.
     */
    private fun checkPushPopupShow() {
        if (!getSharedPreferences(getString(R.string.key_pref_name), MODE_PRIVATE).getBoolean("PREFERENCE_KEY_FCM_ONOFF", true)) {
            val userPk = if (App.isLogin()) App.cookieDtNickIdx!! else ""
            // 1. check popup info or not selected.
            val apii: APIInterface = RetrofitCreator.createRetrofitString().create(APIInterface::class.java)
            val versionCall: Call<String>? = apii?.requestShopPushPopup(userPk)
            if (versionCall != null) {
                versionCall.enqueue(object : retrofit2.Callback<String?> {
                    override fun onResponse(call: Call<String?>, response: Response<String?>) {
                        // 빈 응답이나 형식이 틀린 응답이면 팝업 없이 넘어간다.
                        try {
                            val jsonParam = JSONObject(response.body())
                            val jsonParamArray: JSONArray = jsonParam.getJSONArray("POPUP_LIST")
                            val shopPushPopupDatas: ArrayList<ShopPushPopupData?> = ArrayList<ShopPushPopupData?>()
                            // 0..<length() is empty for an empty list, which leaves no candidates
                            // and ends with no popup.
                            for (i in 0..<jsonParamArray.length()) {
                                val jsonObject: JSONObject = jsonParamArray.getJSONObject(i)
                                val data = ShopPushPopupData()
                                data.idx = jsonObject.getInt("IDX") // pk
                                data.title = jsonObject.getString("TITLE")  // 팝업 제목
                                data.popupImg = jsonObject.getString("POPUPIMG") // 이미지
                                data.rewardYN = jsonObject.getString("REWARD_YN") // 보상여부
                                data.viewTimes = jsonObject.getInt("VIEW_TIMES")
                                data.agreeText = jsonObject.getString("AGREE_TXT") // 동의.
                                data.rejectText = jsonObject.getString("REJECT_TXT") // 취소
                                shopPushPopupDatas.add(data)
                            }

                            val popupData: ShopPushPopupData? = checkSavedShopPopupData(shopPushPopupDatas)
                            if (popupData != null) {
                                val shopPushPopupDialog: ShopPushPopupDialog =
                                    ShopPushPopupDialog(this@MainActivity, popupData)
                                shopPushPopupDialog.showDialog()
                            }
                        } catch (e: Exception) {
                            LogUtil.e(e)
                        }
                    }

                    override fun onFailure(call: Call<String?>, t: Throwable) {
                        call.cancel()
                    }
                })
            }
        }
    }

    /**
     * Saved state is a JSON object whose LIST array holds IDX and END_VIEW_TIME entries, the
     * latter as a yyyyMMdd number, so numeric order matches calendar order. Entries ending before
     * today are pruned and the rest written back, or the key is removed when none remain. Incoming
     * popups whose idx matches a kept entry are left out, and one of the remaining ones is
     * returned.
     */
    @Throws(JSONException::class)
    fun checkSavedShopPopupData(shopPushPopupDatas: ArrayList<ShopPushPopupData?>): ShopPushPopupData? {
        var resultDatas: ArrayList<ShopPushPopupData?> = shopPushPopupDatas

        val sharedPref = getSharedPreferences(getString(R.string.key_pref_name), MODE_PRIVATE)
        val jsonEndViewTime = sharedPref.getString("SHOP_PUSH_POPUP_END_VIEW_TIME", null)

        if (jsonEndViewTime != null) {
            val obj = JSONObject(jsonEndViewTime)
            val listArray: JSONArray? = obj.getJSONArray("LIST")
            val newListArray: JSONArray = JSONArray()
            val todayDate: String = SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(Date())
            val iTodayDate: Int = todayDate.toInt()
            var iEndViewTimeDate = 0

            for (i in 0..<listArray!!.length()) {
                // 저장된 list 에서 오늘날짜 이전에 view_time 이 있는 list를 걸러낸다.
                val listJsonObj: JSONObject = listArray.getJSONObject(i)
                // The test is <=, so an entry whose END_VIEW_TIME equals today is kept and still
                // hides its popup for the rest of the day.
                if (iTodayDate <= listJsonObj.getInt("END_VIEW_TIME")) {
                    val newListJsonObj: JSONObject = JSONObject()
                    val idx: Int = listJsonObj.getInt("IDX")
                    iEndViewTimeDate = listJsonObj.getInt("END_VIEW_TIME")
                    newListJsonObj.put("IDX", idx)
                    newListJsonObj.put("END_VIEW_TIME", iEndViewTimeDate)
                    newListArray.put(newListJsonObj)
                }
            }

            // 저장된 data 와 현재받은 data 를 비교하여 걸러낸다.
            val editor = sharedPref.edit()
            if (newListArray.length() > 0) {
                val noduplicateDatas: ArrayList<ShopPushPopupData?> = ArrayList<ShopPushPopupData?>()

                // Json Object 이면서 key 값을 SHOP_PUSH_POPUP_END_VIEW_TIME + json array data 형태로 저장.
                val newJsonObjForSharedPref: JSONObject = JSONObject()
                newJsonObjForSharedPref.put("LIST", newListArray)
                editor.putString("SHOP_PUSH_POPUP_END_VIEW_TIME", newJsonObjForSharedPref.toString())

                // 현재 받은 data 와 비교하여 필터링 처리
                for (i in shopPushPopupDatas.indices) {
                    val data: ShopPushPopupData? = shopPushPopupDatas[i]

                    var bAdd = true
                    for (j in 0..<newListArray.length()) {
                        val newsavedObj: JSONObject = newListArray.get(j) as JSONObject
                        if (data!!.idx == newsavedObj.getInt("IDX")) {
                            bAdd = false
                            break
                        }
                    }
                    if (bAdd) noduplicateDatas.add(data)
                }

                // 중복되지 않는 data 모음을 반환.
                resultDatas = noduplicateDatas
            } else {
                // Storing null under a key removes it from SharedPreferences, so the next call
                // skips the filtering entirely.
                editor.putString("SHOP_PUSH_POPUP_END_VIEW_TIME", null)
            }

            editor.apply()
        }

        // 랜덤으로 하나 꺼내서 return 처리.
        if (resultDatas.size > 0) {
            // nextInt(size) returns 0 through size - 1, so each remaining popup is equally likely;
            // with three candidates each has a one in three chance.
            return resultDatas[Random().nextInt(resultDatas.size)]
        } else {
            return null
        }
    }

    /**
     * Counts each call as a launch, then allows a prompt once the app was installed at least 2
     * whole days ago and this is at least the second launch, and then only if no prompt time is
     * stored yet or the last one is 30 or more days old. A clock earlier than the install time
     * returns before the count is updated, and one earlier than the last prompt time returns
     * false.
     */
    private fun checkAppReviewDate(): Boolean {
        val context = getBaseContext()

        val sharedPref = context.getSharedPreferences(getString(R.string.key_pref_name), MODE_PRIVATE)
        val editor = sharedPref.edit()
        val packageInfo: PackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
        val currentTime = System.currentTimeMillis()
        val diffMillis = currentTime - packageInfo.firstInstallTime

        if (diffMillis < 0) return false

        // 24 * 60 * 60 * 1000 = 86400000 ms per day, and integer division drops the remainder, so
        // 47 hours after install counts as 1 day and fails the 2-day test.
        val diffDays = diffMillis / (24 * 60 * 60 * 1000)

        var executeCount: Int = 0
        executeCount = sharedPref.getInt("APP_REVIEW_EXCUTE_COUNT", executeCount)
        executeCount++
        editor.putInt("APP_REVIEW_EXCUTE_COUNT", executeCount)

        editor.apply()

        if ((diffDays >= 2) && (executeCount >= 2)) {
            val lastTime = sharedPref.getLong("APP_REVIEW_SHOW_LAST_MILLI_TIME", -1)
            if (lastTime < 0) return true

            val diffReviewMillis = currentTime - lastTime

            if (diffReviewMillis < 0) return false

            val diffReviewDays = diffReviewMillis / (24 * 60 * 60 * 1000)
            if (diffReviewDays >= 30) return true
        }
        return false
    }

    fun cookieListPrint(url: String?) {
    }

    private fun testMethod1() {

    }

    private fun checkDashinScheme(url: String): Boolean {
        return false
    }

    companion object {
        /**
         * Message codes for eventHandler; handleMessage only needs them to differ from each other.
         */
        private const val EVENT_HANDLER_MSG_WHAT_WEBVIEW_RELOAD: Int = 40000
        private const val EVENT_HANDLER_MSG_WHAT_MYBAG_BADGE: Int = 30000
        private const val EVENT_HANDLER_MSG_WHAT_APP_INTRO_IMAGE_DOWNLOAD: Int = 50000
        private const val EVENT_HANDLER_MSG_WHAT_GNB_MENU_SETTING: Int = 70000
        private const val EVENT_HANDLER_MSG_WHAT_CALL_APP_REVIEW_BANDGE: Int = 80000
        private const val EVENT_HANDLER_CALL_APP_REVIEW_DELAY: Long = 2 * 60 * 1000 // 2분 후에 review 창 노출.

        /**
         * onCreate reads the intro list from a Bundle stored under BUNDLE_KEY_DATA, which holds a
         * Parcelable ArrayList under SHOP_APP_INTRO_DATA.
         */
        const val INTENT_BUNDLE_KEY_DATA: String = "BUNDLE_KEY_DATA"
        const val INTENT_KEY_LIST_SHOP_APP_INTRO_DATA: String =
            "SHOP_APP_INTRO_DATA"

        @JvmField
        var instance: MainActivity? = null

        private fun sendTestPush(activity: MainActivity) {
            val random: Random = Random()
            val index = random.nextInt(1000)
            val title = "[TEST] 단하루! \\u{1f440} \\u{1f42f} &#128064;&#128047; 1234567890END"
            val content = "U+1F345 U+1F9A6 U+1F602"
            val linkUrl =
                "https://shop.example/"
            // create big picture image.
            val bp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher)
            val push_image_url = "https://cdn.example/gcmpush/fcm_banner_16968.jpg"
            val bitmapByte = activity.getBitmapfromUrl(push_image_url)
            val movingroute = "U"
            val count = "test2 \\uD83D\\uDE22\\uD83D\\uDE2D 1234567890END"
            val pushidx = "테스트2 😢😭 1234567890END"
            val user = "S"

            FCMNotificationJobService.sendDecoratedNotificationCustom(
                activity,
                title, content, index,
                movingroute,
                linkUrl,
                bp,
                bitmapByte,
                count, pushidx, user
            )
        }

        @JvmStatic
        fun cookieSync() {
            CookieManager.getInstance().flush()
        }

        /**
         * Loads an image with Glide and, on success, sizes imageView to the image's aspect ratio,
         * sets the bitmap when imageView is an ImageView, hides view and shows root, all on the UI
         * thread. A failed load is only logged and changes nothing on screen.
         */
        fun setAutoSizeView(activity: Activity, imageUrl: String?, imageView: View, view: View, root: View) {
            GlideApp.with(activity).asBitmap().load(imageUrl).listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?,
                    target: Target<Bitmap>, isFirstResource: Boolean,
                ): Boolean {
                    LogUtil.e(e.toString())
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?,
                                             dataSource: DataSource, isFirstResource: Boolean,
                ): Boolean {
                    activity.runOnUiThread {
                        // 이미지 비율에 맞춰 root 너비 기준으로 높이를 정한다.
                        val params = imageView.layoutParams
                        // For example a root 1080 pixels wide and a 600x300 bitmap give 1080 * 300
                        // / 600 = 540; integer math truncates, and a root that has not been laid
                        // out yet has width 0, which gives height 0.
                        params.height = root.width * resource.height / resource.width
                        imageView.layoutParams = params
                        if (imageView is ImageView) imageView.setImageBitmap(resource)
                        view.visibility = View.GONE
                        root.visibility = View.VISIBLE
                    }
                    return true
                }
            }).submit()
        }

        /**
         * Request codes shared by the file chooser starters and onActivityResult: 2001 for the
         * single-Uri openFileChooser path, 2002 for the array path used by onShowFileChooser
         * through runCamera.
         */
        const val FILECHOOSER_NORMAL_REQ_CODE: Int = 2001
        const val FILECHOOSER_LOLLIPOP_REQ_CODE: Int = 2002


    }
}
