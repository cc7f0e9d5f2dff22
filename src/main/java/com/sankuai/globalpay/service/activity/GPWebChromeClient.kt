/*
 * Forwards page events from the WebView to GPWebViewActivity: a page title that is not blank
 * replaces the activity's title text, and each web permission request is granted.
 */
package com.sankuai.globalpay.service.activity

import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView

class GPWebChromeClient(private val activity: GPWebViewActivity) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null or blank title is ignored, so the title shown before stays in place.
        title?.takeIf { it.isNotBlank() }?.let { safeTitle ->
            activity.titleView.text = safeTitle
        }
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // The request's own resource list is passed back unchanged, so the page gets every
        // resource it asked for. A null request does nothing.
        request?.grant(request.resources)
    }
}
