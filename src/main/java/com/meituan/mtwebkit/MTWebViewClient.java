/*
 * Base callback class for MTWebView page, navigation and error events, meant to be subclassed. The
 * defaults do nothing, return false or null, or decline. A form resubmission sends its
 * don't-resend message, a redirect prompt sends its cancel message, and client certificate, HTTP
 * auth and SSL error requests are cancelled. The request-object overloads of onReceivedError,
 * shouldInterceptRequest and shouldOverrideUrlLoading forward to the older URL-string overloads.
 * So a subclass that overrides only the old form is still called. The constants name load error
 * codes and safe browsing threat types.
 */
package com.meituan.mtwebkit;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

public class MTWebViewClient {

    /**
     * 网页加载错误类型
     */
    public static final int ERROR_AUTHENTICATION = -4;
    /**
     * The load error codes are all negative and together fill the range -1 to -16, with
     * ERROR_UNKNOWN at -1.
     */
    public static final int ERROR_BAD_URL = -12;
    public static final int ERROR_CONNECT = -6;
    public static final int ERROR_FAILED_SSL_HANDSHAKE = -11;
    public static final int ERROR_FILE = -13;
    public static final int ERROR_FILE_NOT_FOUND = -14;
    public static final int ERROR_HOST_LOOKUP = -2;
    public static final int ERROR_IO = -7;
    public static final int ERROR_PROXY_AUTHENTICATION = -5;
    public static final int ERROR_REDIRECT_LOOP = -9;
    public static final int ERROR_TIMEOUT = -8;
    public static final int ERROR_TOO_MANY_REQUESTS = -15;
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_UNSAFE_RESOURCE = -16;
    public static final int ERROR_UNSUPPORTED_AUTH_SCHEME = -3;
    public static final int ERROR_UNSUPPORTED_SCHEME = -10;

    /**
     * 恶意网页错误类型
     */

    public static final int SAFE_BROWSING_THREAT_UNKNOWN = 0;           // Unknown

    /**
     * Threat types run from 0 to 4, with 0 kept for a threat that is not known.
     */
    public static final int SAFE_BROWSING_THREAT_MALWARE = 1;           // Malware

    public static final int SAFE_BROWSING_THREAT_PHISHING = 2;          // Phishing

    public static final int SAFE_BROWSING_THREAT_UNWANTED_SOFTWARE = 3; // Harmful content

    public static final int SAFE_BROWSING_THREAT_BILLING = 4;           // Unwanted billing

    public void doUpdateVisitedHistory(MTWebView view, String url,
                                       boolean isReload) {
    }

    public void onFormResubmission(MTWebView view, Message dontResend,
                                   Message resend) {
        // Sending the don't-resend message to its target declines the resubmission, so by default
        // a form is not posted a second time.
        dontResend.sendToTarget();
    }

    public void onLoadResource(MTWebView view, String url) {
    }

    public void onPageCommitVisible(MTWebView view, String url) {}

    public void onPageFinished(MTWebView view, String url) {
    }

    public void onPageStarted(MTWebView view, String url, Bitmap favicon) {
    }

    @Deprecated
    public void onReceivedError(MTWebView view, int errorCode,
                                String description, String failingUrl) {
    }

    public void onReceivedClientCertRequest(MTWebView view,
                                            MTClientCertRequest request) {
        // By default the certificate request is refused, so no client certificate is presented
        // unless a subclass overrides this.
        request.cancel();
    }

    public void onReceivedHttpAuthRequest(MTWebView view,
                                          MTHttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }

    public void onReceivedHttpError(
            MTWebView view, MTWebResourceRequest request, MTWebResourceResponse errorResponse) {
    }

    public void onReceivedLoginRequest(MTWebView view, String realm,
                                       String account, String args) {

    }

    public void onReceivedSslError(MTWebView view,
                                   MTSslErrorHandler handler, SslError error) {
        // Cancelling the handler stops the load on every SSL error by default instead of going on
        // with it.
        handler.cancel();
    }

    public boolean onRenderProcessGone(MTWebView mtWebView, MTRenderProcessGoneDetail detail){
        // Returning false tells the caller that this client did not handle the loss of the render
        // process.
        return false;
    }

    public void onScaleChanged(MTWebView view, float oldScale, float newScale) {
    }

    @Deprecated
    public void onTooManyRedirects(MTWebView view, Message cancelMsg,
                                   Message continueMsg) {
        // The cancel message is sent by default, so a redirect loop stops the load.
        cancelMsg.sendToTarget();
    }

    public void onUnhandledKeyEvent(MTWebView view, KeyEvent event) {
    }

    @Deprecated
    public MTWebResourceResponse shouldInterceptRequest(MTWebView view,
                                                        String url) {
        // A null result gives no replacement response, so the view fetches the resource itself.
        return null;
    }

    public boolean shouldOverrideKeyEvent(MTWebView mtWebView, KeyEvent event) {
        return false;
    }

    @Deprecated
    public boolean shouldOverrideUrlLoading(MTWebView view, String url) {
        // Returning false lets the view go on loading the URL itself.
        return false;
    }

    public void onReceivedError(MTWebView view, MTWebResourceRequest request, MTWebResourceError error) {
        // Back-ward compatibility with WebViewClient method.
        if (request.isForMainFrame()) {
            this.onReceivedError(view, error.getErrorCode(),
                    error.getDescription().toString(), request.getUrl().toString());
        }
    }

    public MTWebResourceResponse shouldInterceptRequest(MTWebView view,
                                                        MTWebResourceRequest request) {
        // Back-ward compatibility with WebViewClient method.
        return this.shouldInterceptRequest(view, request.getUrl().toString());
    }

    public boolean shouldOverrideUrlLoading(MTWebView view, MTWebResourceRequest request) {
        // Back-ward compatibility with WebViewClient method.
        return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
