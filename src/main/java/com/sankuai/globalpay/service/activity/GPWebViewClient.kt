/*
 * Watches navigation in GPWebViewActivity's WebView. Each finished load and each navigation the
 * page tries to start is passed to activity.closeIfMatched. Each page start injects scripts from
 * the app assets. Navigation is cancelled when closeIfMatched returns true, while onPageFinished
 * ignores that result. Every injection runs inside runCatching, so a missing asset or a read error
 * is swallowed and the page keeps loading.
 */
package com.sankuai.globalpay.service.activity

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.meituan.android.cipstorage.l

class GPWebViewClient(private val activity: GPWebViewActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (url != null) {
            activity.closeIfMatched(url)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Only when l.h() is true are WebView contents debugging switched on and
        // gp_vconsole.min.js injected. The script is injected only if the asset root lists that
        // file.
        if (l.h()) {
            runCatching {
                val webView = this.activity.webView
                if (webView != null) {
                    WebView.setWebContentsDebuggingEnabled(true)
                    val paths = this.activity.assets.list("")
                    if (paths?.contains("gp_vconsole.min.js") == true) {
                        val javascript = this.activity.assets.open("gp_vconsole.min.js").bufferedReader().readText()
                        webView.evaluateJavascript(javascript, null)
                    }
                }
            }
        }
        // gp_viewport.js is opened without first listing the assets. If it is absent, the
        // exception is swallowed by runCatching and no script runs.
        runCatching {
            val webView = this.activity.webView
            if (webView != null) {
                val javascript = this.activity.assets.open("gp_viewport.js").bufferedReader().readText()
                webView.evaluateJavascript(javascript, null)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.toString()?.let { url ->
            if (activity.closeIfMatched(url)) {
                return true
            }
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The String overload is the one WebView calls on API levels below 24, so it applies the
        // same close check as the request overload.
        if (url != null && activity.closeIfMatched(url)) {
            return true
        }
        return false
    }
}
