/*
 * Shows one web page in a WebView under a title bar with a back button. The URL and title come
 * from intent extras, and an empty URL falls back to the main URL resource. onCreate runs
 * initDefaultData before bindUiEvent because the second reads the topTitle and mainUrl fields the
 * first fills. A JavaScript bridge receives CallBackhandler, and a MSG_WHAT_SET_TOP_TITLE message
 * sent to it replaces the title text. Back navigation walks the WebView history before finishing,
 * and the WebView's pause, resume and destroy follow the activity lifecycle.
 */
package com.sydabex.shop

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.sydabex.shop.bridge.AndroidWebViewBridge
import com.sydabex.shop.settings.DashinShopUserAgent
import com.sydabex.shop.utils.LogUtil

import java.lang.ref.WeakReference

class SimpleWebViewActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra keys that initDefaultData reads for the page URL and the title text.
         */
        const val INTENT_STR_URL = "STR_URL"
        const val INTENT_STR_TOP_TITLE = "STR_TOP_TITLE"

        //MESSAGE 구분 값
        const val MSG_WHAT_SET_TOP_TITLE = 74550
    }

    /**
     * Null until initDefaultData runs; bindUiEvent swaps a null or empty value for
     * R.string.url_main before loading.
     */
    private var mainUrl: String? = null
    private var topTitle: String? = null
    private var backButton: ImageButton? = null
    private var webView: WebView? = null
    /**
     * Created with the activity itself during construction, on the main thread, so its messages
     * are handled on the main looper; bindUiEvent hands it to the bridge.
     */
    var eventHandler = CallBackhandler(this)

    /**
     * Holds the activity through a WeakReference so queued messages do not keep it reachable. For
     * a title message it stores the string form of msg.obj in topTitle, then setTopTitle copies
     * that into the TextView.
     */
    class CallBackhandler(activity: SimpleWebViewActivity) : Handler() {
        private val main: WeakReference<SimpleWebViewActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = main.get()
            if (msg.what == MSG_WHAT_SET_TOP_TITLE) {
                activity!!.topTitle = msg.obj.toString()
                activity.setTopTitle()
            }
            super.handleMessage(msg)
        }
    }

    override fun onResume() {
        super.onResume()
        // webView is null-checked here because only bindUiEvent assigns it; forwarding lets the
        // WebView pause and resume its own work with the activity.
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_webview)
        initDefaultData()
        bindUiEvent()

        // Registered with this activity as lifecycle owner, so the callback is only active while
        // the activity is started. Back first steps through WebView history and closes the screen
        // only when there is none left.
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    if (!webView!!.canGoBack()) {
                        finish()
                    } else {
                        webView!!.goBack()
                    }
                }
            }
        )

        // Must run after setContentView, because it reads the child of the content frame.
        android15UISetting()
    }

    private fun android15UISetting() {
        //Android 15 상단 page 설정 UI 대응
        //앱에서 시스템 바와 겹치는 영역을 처리할 수 있도록 설정
        WindowCompat.setDecorFitsSystemWindows(window,false)

        // The first child of the content frame is the inflated layout root. Decor fitting is off,
        // so padding it by the system-bar insets keeps the title bar and page out from under the
        // status and navigation bars. Returning CONSUMED stops child views from padding a second
        // time.
        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
        // 상태 표시줄 텍스트 색상 변경 (어둡게)
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Draws status-bar icons dark so they show on a light bar.
        windowInsetsController.isAppearanceLightStatusBars = true // 상태 표시줄 텍스트를 어둡게
    }

    private fun initDefaultData() {
        // getStringExtra returns null for a missing key, which leaves that field null.
        if (intent != null) {
            topTitle = intent.getStringExtra(INTENT_STR_TOP_TITLE)
            mainUrl = intent.getStringExtra(INTENT_STR_URL)
        }
    }

    private fun bindUiEvent() {
        backButton = findViewById<ImageButton>(R.id.btn_back)
        if (backButton != null) {
            backButton!!.setOnClickListener { finish() }
        }
        // Runs before the WebView is set up. A null title makes the TextView show empty text.
        setTopTitle()

        //여기에 html 표시 webview 추가
        webView = findViewById<WebView>(R.id.simple_webview)

        webView!!.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true  // 세션 스토리지 지원활성화
            allowFileAccess = true  // 파일 엑세스 허용
            javaScriptCanOpenWindowsAutomatically = true  // 자바스크립트가 컨텐츠윈도우를 열수 있게 활성화
            // Every load skips the HTTP cache and goes to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE // 페이지 캐시 사용하지 않음
            defaultTextEncodingName = "UTF-8" // 기본 인코딩 UTF-8

            // 줌 컨트롤 활성화
            this.setSupportZoom(true)
            this.builtInZoomControls = true
            this.displayZoomControls = true


            loadsImagesAutomatically = true  // 자동 이미지 로드
            javaScriptCanOpenWindowsAutomatically = true  // 자바스크립트 윈도우 열기 허용
            setRenderPriority(WebSettings.RenderPriority.HIGH)  // 렌더링 우선순위 높음
            this.databaseEnabled = true
            this.setSupportMultipleWindows(true)
            this.allowFileAccess = true
            this.allowContentAccess = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.setSafeBrowsingEnabled(true)
            }
            // http 이미지는 보이고 http 스크립트는 막는다.
            this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // enable debugging (debug builds only)
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)

        // The page's scripts reach the bridge object as a global under this resource name. The
        // bridge gets the activity, the WebView and eventHandler.
        val androidWebViewBridgeName = getString(R.string.android_webview_bridge_name)
        webView!!.addJavascriptInterface(
            AndroidWebViewBridge(
                this,
                webView,
                eventHandler
            ), androidWebViewBridgeName
        )

        //기존 userAgent 조정
        setDashinShopUserAgent(webView!!.settings)

        // web client 를 chrome 으로 설정
        webView!!.webChromeClient = CustomWebChromeClient()
        //webview 클라이언트 설정
        webView!!.webViewClient = CustomWebViewClient()

        //url load
        if (TextUtils.isEmpty(mainUrl)) {
            // Used when the URL extra was missing or empty.
            this.mainUrl = getString(R.string.url_main)
        }
        // 메인 url 호출
        webView!!.loadUrl(mainUrl!!)
    }

    /**
     * DashinShopUserAgent 설정
     * @param webSettings
     */
    private fun setDashinShopUserAgent(webSettings: WebSettings) {
        // The default user agent is read first so that the custom one is built from it.
        val basicUserAgent = webSettings.userAgentString
        LogUtil.d("userAgent:$basicUserAgent")
        val dashinShopUserAgent = DashinShopUserAgent.getUserAgent(basicUserAgent, "Y")
        webSettings.userAgentString = dashinShopUserAgent
        LogUtil.d("setDashinShopUserAgent : $dashinShopUserAgent")
    }

    private fun setTopTitle() {
        val topTitleText = findViewById<TextView>(R.id.top_title)
        topTitleText.text = topTitle
    }

    /**
     * Logs navigation and page events, sends load errors to a local error page and refuses pages
     * with certificate errors.
     */
    private inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            LogUtil.d("view = $view, url = $url")
            // Calling super keeps the default, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            LogUtil.d("view = $view, url = $url")
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            LogUtil.d(
                "view = $view, errorCode = $errorCode, description = $description, failingUrl = $failingUrl"
            )
            // Stops the failed load, keeps the failing URL on the view's tag and then shows the
            // error page resource in its place.
            view.stopLoading() // 중지
            view.tag = failingUrl // 현재 URL을 tag에 저장해놓는다.
            view.loadUrl(getString(R.string.resource_error_html_page)) // 에러시 error html 페이지 로드
        }

        override fun onPageFinished(view: WebView, url: String) {
            LogUtil.d("view = $view, url = $url")

            try {
                // The cookie logging is wrapped so that any Throwable, Errors included, is logged
                // and does not escape the callback.
                LogUtil.webViewCookie(url)
            } catch (ignore: Throwable) {
                LogUtil.e(ignore)
            }
        }

        /**
         * The log text comes from primaryError, e.g. SSL_EXPIRED gives "The certificate has
         * expired.(n)" with n as the error code. The user then sees a fixed Korean message
         * instead.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            val builder: androidx.appcompat.app.AlertDialog.Builder =
                androidx.appcompat.app.AlertDialog.Builder(this@SimpleWebViewActivity)
            var message: String?
            when (error.primaryError) {
                SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
                SslError.SSL_EXPIRED -> message = "The certificate has expired."
                SslError.SSL_IDMISMATCH -> message = "The certificate Hostname mismatch."
                SslError.SSL_UNTRUSTED -> message = "The certificate authority is not trusted."
                else -> message = "SSL Certificate error."
            }
            message += "(" + error.primaryError + ")"
            LogUtil.e("onReceivedSslError message(code) = $message")
            LogUtil.e("onReceivedSslError url = " + error.url)

            val title = "사용자 확인"
            message =
                "해당 페이지의 보안(https) 인증서를 확인할 수 없어 콘텐츠를 표시하지 않습니다."
            builder.setTitle(title)
            builder.setMessage(message)
            // Both buttons call handler.cancel(), so after this dialog the page is never loaded;
            // proceed() is not called on any path.
            builder.setPositiveButton("확인") { dialog, whichButton -> handler.cancel() }
            builder.setNegativeButton("취소") { dialog, whichButton -> handler.cancel() }
            val dialog = builder.create()
            dialog.show()
        }
    }

    private inner class CustomWebChromeClient : WebChromeClient() {
        /**
         * Left empty, so progress updates have no effect.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }

        /**
         * Returning true tells the WebView the app shows the alert itself. The dialog cannot be
         * cancelled, so OK, which confirms the JsResult, is the only way to resume the waiting
         * script.
         */
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this@SimpleWebViewActivity)
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which -> result.confirm() })
            builder.setCancelable(false)
            builder.show()
            return true
        }

        /**
         * OK confirms and Cancel cancels, which the page's confirm() sees as true or false.
         * Because the dialog cannot be dismissed any other way, exactly one of the two always
         * completes the result.
         */
        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this@SimpleWebViewActivity)
            builder.setMessage(message)
            builder.setPositiveButton(android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which -> result.confirm() })
            builder.setNegativeButton(android.R.string.cancel,
                DialogInterface.OnClickListener { dialog, which -> result.cancel() })
            builder.setCancelable(false)
            builder.show()
            return true
        }
    }

    /**
     * Child views are removed and the WebView is destroyed before super.onDestroy. Any throw is
     * logged so that super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            if (webView != null) {
                webView!!.removeAllViews()
                webView!!.destroy()
            }
        } catch (ignore: Throwable) {
            LogUtil.e(ignore)
        }
        super.onDestroy()
    }
}
