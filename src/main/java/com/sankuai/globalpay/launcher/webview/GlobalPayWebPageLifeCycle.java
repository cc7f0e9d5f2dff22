/*
 * Hooks the page events of a Titans web view hosted by WebViewFragment to track navigation, signal
 * preload completion and close the page on return URLs. The navigation-start callbacks record the
 * URL and current time on the fragment with putLongValue, and the finish and console callbacks
 * report elapsed time against getLong for the current URL. onWebPageFinish injects a script that
 * logs global_payment_success or global_payment_error once the page's iframes settle.
 * onConsoleMessage turns those logs into preload notifications for pages where isLoadHtmlString()
 * is true, while other pages notify from page finish and the error callbacks. Checked request and
 * navigation URLs all pass through handleReturnUrl.
 */
package com.sankuai.globalpay.launcher.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.compose.foundation.text.input.internal.f3;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.datamatrix.encoder.f;
import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;
import com.sankuai.sailor.shell.ShellUtils;
import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle;
import com.sankuai.titans.protocol.lifecycle.WebOverrideUrlLoadingParam;
import com.sankuai.titans.protocol.lifecycle.WebUrlLoadParam;
import com.sankuai.titans.protocol.utils.SslErrorHandler;
import com.sankuai.titans.protocol.utils.WebResourceError;
import com.sankuai.titans.protocol.webcompat.IWebView;

import java.net.URI;
import java.util.HashMap;

import org.json.JSONObject;

public final class GlobalPayWebPageLifeCycle implements IWebPageLifeCycle {
    /**
     * handleReturnUrl and the callbacks call this without a null check, so they need a non-null
     * fragment; only handlePreloadNotification handles null.
     */
    public final WebViewFragment webViewFragment;

    public GlobalPayWebPageLifeCycle(WebViewFragment webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

    /**
     * Treats str2 as the reference: scheme, host and path must match, and each query parameter of
     * str2 must have the same value in str, while extra parameters in str are ignored. With
     * scheme, host and path equal, reference query s=1 matches candidate query s=1&t=2, but not an
     * empty query, where s reads as null. An empty argument gives false, so an unset return or
     * cancel URL never matches.
     */
    public static boolean isSameUrl(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return false;
        }
        Uri parse = Uri.parse(str2);
        Uri parse2 = Uri.parse(str);
        if (!TextUtils.equals(parse.getScheme(), parse2.getScheme()) || !TextUtils.equals(parse.getHost(), parse2.getHost()) || !TextUtils.equals(parse.getPath(), parse2.getPath())) {
            return false;
        }
        for (String str3 : parse.getQueryParameterNames()) {
            if (!TextUtils.equals(parse.getQueryParameter(str3), parse2.getQueryParameter(str3))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Skips when the fragment is null, when delay show is disabled, when the fragment is hidden,
     * or when markLoadPending() returns false.
     */
    public final void handlePreloadNotification(String str, boolean z) {
        WebViewFragment webViewFragment = this.webViewFragment;
        if (webViewFragment == null) {
            f.n("handlePreloadNotification_start isSuccess=" + z + ", errorMessage=" + str + ", mWebViewFragment is null");
            return;
        }
        boolean isDelayShowEnabled = ArgorithmUtils.isDelayShowEnabled();
        boolean isHidden = webViewFragment.isHiddenFlag();
        // Read before markLoadPending(), so the skip message shows the state before this attempt.
        boolean isLoadPending = webViewFragment.isLoadPending();
        // Because of short-circuit order, markLoadPending() runs only when the first two checks
        // pass.
        if (!isDelayShowEnabled || isHidden || !webViewFragment.markLoadPending()) {
            f.n("handlePreloadNotification_start isSuccess=" + z + ", errorMessage=" + str + ", isSubFrameUrl= " + webViewFragment.isLoadHtmlString() + ", isEnableDelayShow= " + isDelayShowEnabled + ", shouldSkipForHiddenFragment= " + isHidden + ", alreadyTriggered= " + isLoadPending);
            return;
        }
        // Operator precedence puts the whole concatenation in the failure branch: success passes
        // only the short text, while failure adds the error message (a default when empty), the
        // subframe flag, the fragment and the activity.
        if (!webViewFragment.notifyPreloadFinished(z ? "页面加载完成" : "页面加载失败: " + (TextUtils.isEmpty(str) ? "未知错误" : str) + ", 是否为子框架: " + webViewFragment.isLoadHtmlString() + ", fragment=" + webViewFragment + ", activity=" + webViewFragment.getActivity(), z)) {
            // A false result clears the pending mark set by markLoadPending(), so the next
            // notification is not skipped as already triggered.
            webViewFragment.resetLoadPending();
        }
    }

    /**
     * Acts on a URL the web view requests or visits: a host on the Horn whitelist is opened
     * through the system, and a URL matching the close-page or cancel URL ends the page.
     */
    public final void handleReturnUrl(String str) {
        WebViewFragment webViewFragment = this.webViewFragment;
        // Read before the empty check; it can be null while the fragment is detached, which the
        // match branch checks before closing.
        Activity activity = webViewFragment.getActivity();
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // Hosts whose links are handed to the system instead of the web view
        JsonArray whiteLinks = (JsonArray) HornConfigUtils.getHornValue("white_universal_links", JsonArray.class, new JsonArray());
        // Each entry is compared with the URL's host by exact string match, and the first hit
        // launches and returns.
        for (int index = 0; index < whiteLinks.size(); index++) {
            try {
                String whiteHost = whiteLinks.get(index).getAsString();
                String host = Uri.parse(str).getHost();
                if (!TextUtils.isEmpty(host) && host.equals(whiteHost)) {
                    // URI_INTENT_SCHEME lets intent: URLs carry their own extras and action;
                    // clearing component and selector with the BROWSABLE category leaves the
                    // target to system resolution among browsable activities, and NEW_TASK starts
                    // it in its own task.
                    Intent intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webViewFragment.getActivity().startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                // A non-string entry or a failed launch stops the whitelist scan and falls through
                // to return-URL matching, so later entries are not tried.
                break;
            }
        }
        String returnUrl = webViewFragment.getClosePageUrl();
        String cancelUrl = webViewFragment.getCancelReturnUrl();
        // With neither URL configured nothing can match, so the page stays open.
        if (TextUtils.isEmpty(returnUrl) && TextUtils.isEmpty(cancelUrl)) {
            return;
        }
        boolean isReturn = isSameUrl(str, returnUrl);
        boolean isCancel = isSameUrl(str, cancelUrl);
        // The page is only closed while its activity is alive; otherwise the match is ignored.
        if ((isReturn || isCancel) && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Context context = webViewFragment.getActivity();
            String action = webViewFragment.getClosePagePublishKey();
            // Without a publish key no result is sent, but the page is still reported and finished
            // below.
            if (!TextUtils.isEmpty(action)) {
                JSONObject result = new JSONObject();
                JSONObject paymentData = new JSONObject();
                JsonObject eventData = new JsonObject();
                try {
                    // Cancel wins when the URL matches both the return and cancel URLs.
                    result.put("globalPaymentStatus", isCancel ? "cancel" : "success");
                    // java.net.URI returns the decoded query; a malformed URL throws here, leaving
                    // result with only its status.
                    String query = new URI(str).getQuery();
                    JSONObject searchParams = new JSONObject();
                    if (!TextUtils.isEmpty(query)) {
                        // Splits on & and =, taking only the text between the first and second =
                        // as the value: a=1&b&c=x=y gives a=1, b as empty and c=x. A repeated key
                        // keeps its last value.
                        for (String pair : query.split("&")) {
                            String[] keyValue = pair.split("=");
                            String key = keyValue[0];
                            String value;
                            if (keyValue.length > 1) {
                                value = keyValue[1];
                            } else {
                                value = "";
                            }
                            searchParams.put(key, value);
                            eventData.addProperty(key, value);
                        }
                    }
                    paymentData.put("searchParams", searchParams);
                    result.put("globalPaymentData", paymentData);
                } catch (Exception e) {
                    // keep whatever was parsed so far
                }
                // eventData carries only the query pairs, not the status, and is passed on even
                // when parsing stopped part way.
                ShellUtils.putGlobalPay(eventData, action);
                // The broadcast is limited to this app's package and carries the result JSON as a
                // string extra named data.
                Intent intent = new Intent(action);
                intent.setPackage(context.getPackageName());
                intent.putExtra("data", result.toString());
                context.sendBroadcast(intent);
                try {
                    JSONObject message = new JSONObject();
                    message.put("action", action);
                    message.put("data", result);
                    message.put("level", 0);
                    TunnelLogger.publishEvent(action, message);
                } catch (Exception e) {
                    // notifying other processes is best effort
                }
            }
            // Reported and finished whether or not a publish key exists.
            CashierWebReport.report("b_forex_pay_cashier_page_pop_sc", "forex_pay_cashier_page_pop", webViewFragment.buildTrackingParams(new Object[][]{{"life_cycle", "closePage"}}));
            activity.finish();
        }
    }

    /**
     * Shared by the error callbacks; code and message are whatever each supplies, such as an HTTP
     * status and reason phrase or an SSL primary error.
     */
    public final void reportNavigationError(int i, String str) {
        CashierWebReport.report("b_forex_pay_cashier_native_navigation_failed_sc", "forex_pay_cashier_native_navigation_failed", this.webViewFragment.buildTrackingParams(new Object[][]{{"error_code", Integer.valueOf(i)}, {"error_message", str}}));
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final boolean onConsoleMessage(ITitansWebPageContext iTitansWebPageContext, ConsoleMessage consoleMessage) {
        // Returns true to consume every message with the global_payment_ prefix, including unknown
        // ones that are swallowed without a report; other messages return false.
        String message = consoleMessage.message();
        if (TextUtils.isEmpty(message) || !message.startsWith("global_payment_")) {
            return false;
        }
        WebViewFragment webViewFragment = this.webViewFragment;
        String currentUrl = webViewFragment.getCurrentUrl();
        HashMap buildTrackingParams = webViewFragment.buildTrackingParams();
        // Elapsed milliseconds since the time getLong keeps for the current URL.
        long currentTimeMillis = System.currentTimeMillis() - webViewFragment.getLong(currentUrl);
        if (message.equals("global_payment_error")) {
            // Only pages where isLoadHtmlString() is true take their preload result from the
            // iframe script; other pages notify from onWebPageFinish and the error callbacks.
            if (webViewFragment.isLoadHtmlString()) {
                handlePreloadNotification(message, false);
            }
            buildTrackingParams.put("life_cycle", "onIFrameLoadError");
            CashierWebReport.reportDuration(currentTimeMillis, "b_forex_pay_cashier_iframe_load_failed_sc", "forex_pay_cashier_iframe_load_failed", buildTrackingParams);
            return true;
        } else if (!message.equals("global_payment_success")) {
            return true;
        } else {
            if (webViewFragment.isLoadHtmlString()) {
                handlePreloadNotification("", true);
            }
            buildTrackingParams.put("life_cycle", "onIFrameLoadSuccess");
            CashierWebReport.reportDuration(currentTimeMillis, "b_forex_pay_cashier_iframe_load_success_sc", "forex_pay_cashier_iframe_load_success", buildTrackingParams);
            return true;
        }
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final void onReceivedWebResourceResponse(ITitansWebPageContext iTitansWebPageContext, String str) {
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final boolean onShowFileChooser(ITitansWebPageContext iTitansWebPageContext, IWebView iWebView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final void onWebDoUpdateVisitedHistory(ITitansWebPageContext iTitansWebPageContext, String str, boolean z) {
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final boolean onWebOverrideUrlLoading(ITitansWebPageContext iTitansWebPageContext, WebOverrideUrlLoadingParam webOverrideUrlLoadingParam) {
        String url = webOverrideUrlLoadingParam.getUrl();
        // URLs that are empty or that DebugUtils.isStaticResourceUrl accepts are skipped, so only
        // page-level navigations update the current URL, start time and return-URL check.
        if (!TextUtils.isEmpty(url) && !DebugUtils.isStaticResourceUrl(url)) {
            WebViewFragment webViewFragment = this.webViewFragment;
            webViewFragment.setCurrentUrl(url);
            webViewFragment.putLongValue(System.currentTimeMillis(), url);
            CashierWebReport.report("b_forex_pay_cashier_native_navigation_start_sc", "forex_pay_cashier_native_navigation_start", webViewFragment.buildTrackingParams(new Object[][]{{"life_cycle", "onWebOverrideUrlLoading"}}));
            handleReturnUrl(url);
        }
        // Returns false, so this hook does not take over the navigation itself.
        return false;
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final void onWebPageFinish(ITitansWebPageContext iTitansWebPageContext) {
        WebViewFragment webViewFragment = this.webViewFragment;
        // Adds a width=device-width viewport meta when the page has none, creating a head element
        // first if the document lacks one.
        webViewFragment.webViewLoadJs("javascript:if(!document.querySelector('meta[name=\"viewport\"]')){var meta=document.createElement('meta');meta.name='viewport',meta.content='width=device-width, initial-scale=1.0',document.head||document.documentElement.insertBefore(document.createElement('head'),document.body),document.head.appendChild(meta)}", null);
        // Counts the page's iframes and logs global_payment_success once all have loaded, or
        // global_payment_error if any failed; with no iframes it logs success at once, and the
        // flag n keeps it to one log.
        webViewFragment.webViewLoadJs("javascript:(function(){var e=[],t=0,n=!1;function o(){var n=document.getElementsByTagName('iframe');0!==(t=n.length)?Array.from(n).forEach(function(n,o){r(n,o)}):i(!0)}function r(o,r){e[r]='pending',o.addEventListener('load',function(){'pending'===e[r]&&(e[r]='success',t--,a())}),o.addEventListener('error',function(){'pending'===e[r]&&(e[r]='error',t--,a())})}function a(){t>0||i(!e.some(function(e){return'error'===e}))}function i(e){n||(n=!0,console.log(e?'global_payment_success':'global_payment_error'))}o()})();", null);
        // Prefers the URL the page context reports, keeping the earlier current URL when that is
        // empty.
        if (!TextUtils.isEmpty(iTitansWebPageContext.getUrl())) {
            webViewFragment.setCurrentUrl(iTitansWebPageContext.getUrl());
        }
        String currentUrl = webViewFragment.getCurrentUrl();
        // Pages where isLoadHtmlString() is false count as loaded at page finish.
        if (!webViewFragment.isLoadHtmlString()) {
            handlePreloadNotification("", true);
        }
        CashierWebReport.reportDuration(System.currentTimeMillis() - webViewFragment.getLong(currentUrl), "b_forex_pay_cashier_native_navigation_finish_sc", "forex_pay_cashier_native_navigation_finish", webViewFragment.buildTrackingParams(new Object[][]{{"life_cycle", "onWebPageFinish"}}));
        // The finished URL goes through the same return-URL handling as requests, so a return page
        // that finishes loading also closes the activity.
        handleReturnUrl(currentUrl);
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final void onWebPageStarted(ITitansWebPageContext iTitansWebPageContext, String str, Bitmap bitmap) {
        // Only reports that the page started; no URL or time is recorded here.
        CashierWebReport.report("b_forex_pay_cashier_native_navigation_did_commit_sc", "forex_pay_cashier_native_navigation_did_commit", this.webViewFragment.buildTrackingParams(new Object[][]{{"life_cycle", "onWebPageStarted"}}));
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final boolean openFileChooser(ITitansWebPageContext iTitansWebPageContext, ValueCallback<Uri> valueCallback, String str, String str2) {
        return false;
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext iTitansWebPageContext, String str) {
        // Static-resource and empty URLs are skipped, so only page-level requests update the
        // request URL and reach the return-URL check.
        if (!TextUtils.isEmpty(str) && !DebugUtils.isStaticResourceUrl(str)) {
            WebViewFragment webViewFragment = this.webViewFragment;
            webViewFragment.setRequestUrl(str);
            CashierWebReport.report("b_forex_pay_cashier_native_navigation_request_sc", "forex_pay_cashier_native_navigation_request", webViewFragment.buildTrackingParams(new Object[][]{{"life_cycle", "onWebShouldInterceptRequest"}}));
            handleReturnUrl(str);
        }
        // Returns null, supplying no response of its own.
        return null;
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final boolean onWebUrlLoad(ITitansWebPageContext iTitansWebPageContext, WebUrlLoadParam webUrlLoadParam) {
        // Unlike onWebOverrideUrlLoading, records every URL without the empty or static-resource
        // filter and does no return-URL check.
        String url = webUrlLoadParam.getUrl();
        WebViewFragment webViewFragment = this.webViewFragment;
        webViewFragment.setCurrentUrl(url);
        webViewFragment.putLongValue(System.currentTimeMillis(), url);
        CashierWebReport.report("b_forex_pay_cashier_native_navigation_start_sc", "forex_pay_cashier_native_navigation_start", webViewFragment.buildTrackingParams(new Object[][]{{"life_cycle", "onWebUrlLoad"}}));
        return false;
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final void onWebReceivedError(ITitansWebPageContext iTitansWebPageContext, String str, int i, String str2) {
        // Pages where isLoadHtmlString() is true skip this, because their result comes from the
        // iframe script; the navigation error is reported either way.
        if (!this.webViewFragment.isLoadHtmlString()) {
            handlePreloadNotification(f3.concat(i, "errorCode: ", "; errorDescription: ", str2), false);
        }
        reportNavigationError(i, str2);
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final void onWebDoUpdateVisitedHistory(ITitansWebPageContext iTitansWebPageContext, IWebView iWebView, String str, boolean z) {
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final void onWebReceivedHttpError(ITitansWebPageContext iTitansWebPageContext, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        int statusCode = webResourceResponse.getStatusCode();
        String reasonPhrase = webResourceResponse.getReasonPhrase();
        if (!this.webViewFragment.isLoadHtmlString()) {
            handlePreloadNotification(f3.concat(statusCode, "errorCode: ", "; errorDescription: ", reasonPhrase), false);
        }
        reportNavigationError(statusCode, reasonPhrase);
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final boolean onWebReceivedSslError(ITitansWebPageContext iTitansWebPageContext, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Reports the primary error number with the error's text form, and returns false.
        reportNavigationError(sslError.getPrimaryError(), sslError.toString());
        return false;
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext iTitansWebPageContext, WebResourceRequest webResourceRequest) {
        // Same flow as the String overload, but reads the URL from the request and skips a null
        // URL.
        if (webResourceRequest.getUrl() != null && !TextUtils.isEmpty(webResourceRequest.getUrl().toString()) && !DebugUtils.isStaticResourceUrl(webResourceRequest.getUrl().toString())) {
            String url = webResourceRequest.getUrl().toString();
            WebViewFragment webViewFragment = this.webViewFragment;
            webViewFragment.setRequestUrl(url);
            CashierWebReport.report("b_forex_pay_cashier_native_navigation_request_sc", "forex_pay_cashier_native_navigation_request", webViewFragment.buildTrackingParams(new Object[][]{{"life_cycle", "onWebShouldInterceptRequest"}}));
            handleReturnUrl(url);
        }
        return null;
    }

    @Override // com.sankuai.titans.protocol.lifecycle.IWebPageLifeCycle
    public final void onWebReceivedError(ITitansWebPageContext iTitansWebPageContext, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        int errorCode = webResourceError.getErrorCode();
        String obj = webResourceError.getDescription().toString();
        if (!this.webViewFragment.isLoadHtmlString()) {
            handlePreloadNotification(f3.concat(errorCode, "errorCode: ", "; errorDescription: ", obj), false);
        }
        reportNavigationError(errorCode, obj);
    }
}
