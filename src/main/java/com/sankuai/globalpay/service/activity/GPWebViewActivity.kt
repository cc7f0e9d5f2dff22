/*
 * Activity that shows a URL in a WebView, with JavaScript, the "msi" bridge and a close rule. Each
 * navigation goes through closeIfMatched, which records the URL and shows it in the title bar in
 * test environments. When the URL matches the "close_page_url" extra, it publishes the close event
 * and finishes instead of loading. The close event is keyed by the "close_page_publish_key" extra
 * and carries the query parameters of the last URL. It is sent on a match and on back-key exits,
 * but not from the close button. onCreate also subscribes an ActivityCloseListener to a closePage
 * event named after this class.
 */
package com.sankuai.globalpay.service.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.google.gson.JsonObject
import com.meituan.android.cipstorage.CipsInfoHelper
import com.dianping.nvnetwork.util.MiscUtils
import com.sankuai.globalpay.service.R
import com.sankuai.globalpay.service.ext.InputMode
import com.sankuai.globalpay.service.ext.WindowUtils

/**
 * @description: WebViewActivity
 */
class GPWebViewActivity : Activity() {
    companion object {
        private fun GPWebViewActivity.closeIfMatched(url: String): Boolean {
            currentUrl = url
            if (titleView.visibility == View.VISIBLE) { // 显示当前的 url
                titleView.text = currentUrl
            }
            val expectedUrl = this.closePageUrl
            val comply = if (expectedUrl == null) {
                false
            } else {
                val sameUrl = Uri.parse(url)
                val closeUrl = Uri.parse(expectedUrl) //期望跳转的url
                val matchFiveSecondRule = try {
                    sameUrl.scheme == closeUrl.scheme && sameUrl.host == closeUrl.host && sameUrl.path == closeUrl.path
                } catch (e: Exception) {
                    url.startsWith(closePageUrl ?: "").takeIf { (closePageUrl ?: "").isNotEmpty() }
                        ?: false
                }
                if (matchFiveSecondRule) {
                    publishClosePage()
                    finish()
                }
                matchFiveSecondRule
            }
            return comply
        }

        @JvmStatic
        fun start(context: Context, extras: Bundle) {
            Intent("com.sankuai.globalpay.service.activity.GPWebViewActivity").apply {
                setPackage(context.packageName)
                putExtras(extras)
            }.let { context.startActivity(it) }
        }
    }

    /**
     * Lazy, so the view is looked up only after setContentView has run.
     */
    val titleView: TextView by lazy { requireViewById(R.id.tv_title) }
    // 当前的 WebView
    private var webView: WebView? = null

    private var closePageUrl: String? = null
    private var closePagePublishKey: String? = null
    private var currentUrl: String? = null

    override fun onBackPressed() {
        // Back first steps through WebView history; only when none is left does it publish the
        // close event and exit.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            publishClosePage()
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(WindowUtils) { applyWindowAnimation() }
        setContentView(R.layout.activity_gp_webview)
        with(WindowUtils) { setupEdgeToEdge(InputMode.adjustPan, true, true) }
        val url = intent.getStringExtra("url") ?: ""
        currentUrl = url
        titleView.run {
            // The URL title bar is visible only in the test environment.
            visibility = if (CipsInfoHelper.isTestEnvironment()) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) text = currentUrl
        }
        closePageUrl = intent.getStringExtra("close_page_url")
        closePagePublishKey = intent.getStringExtra("close_page_publish_key")
        webView = findViewById<WebView>(R.id.gp_webview)?.apply {
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        }
        findViewById<View>(R.id.btn_close)?.setOnClickListener { finish() }
        MiscUtils.subscribeEvent(
            "closePage${GPWebViewActivity::class.java.name}",
            "globalPay",
            ActivityCloseListener(this)
        )

        // JavaScript and DOM storage are turned on for the pages and the bridge, while file and
        // content access stay off.
        webView?.apply {
            settings.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
                setJavaScriptCanOpenWindowsAutomatically(true)
                setSupportZoom(true)
                setBuiltInZoomControls(true)
                setDisplayZoomControls(false)
                useWideViewPort = true
                loadWithOverviewMode = true
                userAgentString = WebSettings.getDefaultUserAgent(this@GPWebViewActivity)
                cacheMode = WebSettings.LOAD_DEFAULT
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                mediaPlaybackRequiresUserGesture = false
                allowFileAccess = false
                allowContentAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
            }
            // Page scripts reach GPMsiBridge as the global object msi.
            addJavascriptInterface(GPMsiBridge(this@GPWebViewActivity), "msi")
            webViewClient = GPWebViewClient(this@GPWebViewActivity)
            webChromeClient = GPWebChromeClient(this@GPWebViewActivity)
            loadUrl(url)
        }
    }

    override fun onDestroy() {
        // Pairs with the subscription in onCreate, passing null for the same event name.
        MiscUtils.subscribeGlobalPay("closePage${GPWebViewActivity::class.java.name}", null)
        // The WebView is detached from its parent before destroy, then the field is cleared so
        // later lifecycle calls see null.
        webView?.let { it.parent as? ViewGroup }?.removeView(webView)
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    /**
     * The back key is handled here the same way as in onBackPressed, and returning true consumes
     * it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val webView = webView
            if (webView?.canGoBack() == true) {
                webView.goBack()
            } else {
                publishClosePage()
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
        // pauseTimers affects every WebView in the process and is undone by resumeTimers in
        // onResume.
        webView?.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        webView?.resumeTimers()
    }

    /**
     * Publishes only when a publish key was given. Each query pair becomes a JSON property:
     * "a=1&b=x=y&flag" gives {"a":"1","b":"x=y","flag":""}, and a later duplicate key overwrites
     * the earlier one. Any parse failure is swallowed, and the event is sent with whatever was
     * added.
     */
    private fun publishClosePage() {
        closePagePublishKey?.let {
            val data = JsonObject().apply {
                runCatching {
                    currentUrl?.let { url -> Uri.parse(url) }?.also { uri ->
                        uri.query?.split("&")?.map {
                            it.split("=", limit = 2).run {
                                addProperty(getOrElse(0) { "" }, getOrElse(1) { "" })
                            }
                        }
                    }
                }
            }
            MiscUtils.publishEvent(data, it, "globalPay")
        }
    }

    /**
     * Both overloads route non-null URLs through closeIfMatched, and returning true keeps the
     * WebView from loading that URL.
     */
    private class GPWebViewClient(private val activity: GPWebViewActivity) : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url == null) return false
            return activity.closeIfMatched(url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString() ?: return false
            return activity.closeIfMatched(url)
        }
    }

    private class GPWebChromeClient(private val activity: GPWebViewActivity) : WebChromeClient()
}
