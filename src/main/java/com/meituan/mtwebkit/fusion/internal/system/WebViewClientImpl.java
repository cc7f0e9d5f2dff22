/*
 * Instances come from WebConverter.createViewClient and are installed by
 * SystemWebViewImpl.setViewClient. Callbacks wrap their platform arguments through WebConverter;
 * those that report call the handler first and the reporter second, except onRenderProcessGone,
 * which reports first. The reporter is the owning view's own, read once at construction, so events
 * here and loadUrl calls on the view share one report. Interception and override callbacks return
 * the handler's decision, converting a non-null MT response back to a platform response.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.meituan.mtwebkit.fusion.FusionView;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.meituan.mtwebkit.fusion.internal.report.FusionWebViewReporter;

/**
 * Adapts platform WebViewClient callbacks to the KnbViewClient handler and feeds load outcomes
 * into the reporter. Callbacks pass the owning FusionView instead of the raw platform view.
 */
public final class WebViewClientImpl extends WebViewClient {

    public final FusionView impl;
    public final KnbWebView.KnbViewClient handler;
    public final FusionWebViewReporter reporter;

    public WebViewClientImpl(FusionView impl, KnbWebView.KnbViewClient knbWebClientHelper) {
        super();
        this.impl = impl;
        this.handler = knbWebClientHelper;
        // Read once here; SystemWebViewImpl returns the same final reporter each time, so no
        // refresh is needed.
        this.reporter = impl.getReporter();
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        this.handler.onPageFinished(this.impl, url);
        // The reporter learns of completion after the handler has run.
        this.reporter.onPageFinished(url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Only the handler is notified; page start is not reported.
        this.handler.onPageStarted(this.impl ,url ,favicon);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Legacy error callback: the handler gets the raw code and description, the reporter the
        // code and failing URL.
        this.handler.onReceivedError(this.impl, errorCode, description, failingUrl);

        this.reporter.onReceivedError(errorCode, failingUrl);
    }

    @Override
    @RequiresApi(api = 23)
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        WebResourceRequest request = webResourceRequest;
        WebResourceResponse response = webResourceResponse;
        // The request is wrapped and the response converted so the handler sees only MT types; the
        // reporter then gets the request URI and HTTP status, e.g. 404 for a missing resource.
        WebResourceRequestWrapper requestWrapper = WebConverter.createRequestWrapper(request);
        MTWebResourceResponse mtWebResourceResponse = WebConverter.toMTWebResourceResponse(response);
        this.handler.onReceivedHttpError(this.impl, requestWrapper, mtWebResourceResponse);

        Uri requestUrl = request.getUrl();
        int responseCode = response.getStatusCode();

        this.reporter.onHttpError(requestUrl, responseCode);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        SslErrorHandler sslErrorHandler2 = sslErrorHandler;
        SslError sslError2 = sslError;
        // The handler resolves the error by calling proceed or cancel on this wrapper; the raw
        // SslError is passed through unwrapped.
        SslErrorHandlerWrapper mtSslErrorHandler = WebConverter.createSslHandler(sslErrorHandler2);
        this.handler.onReceivedSslError(this.impl, mtSslErrorHandler, sslError2);

        // The reporter receives the primary error code and the URL that failed.
        String url = sslError2.getUrl();
        int error = sslError2.getPrimaryError();
        this.reporter.onSslError(error, url);
    }

    @Override
    @RequiresApi(api = 26)
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Reported before the handler runs, so the crash flag is recorded even if the handler
        // throws.
        boolean didCrash = detail.didCrash();
        this.reporter.reportRenderProcessGone(didCrash);
        RenderProcessGoneDetailWrapper renderProcessGoneDetailWrapper = WebConverter.createRenderProcessGoneDetail(detail);
        // Per the platform contract, returning false lets the system kill the app, so the
        // handler's answer decides whether it survives the lost renderer.
        return this.handler.onRenderProcessGone(this.impl, renderProcessGoneDetailWrapper);
    }

    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // The platform calls this off the main thread; a null answer lets WebView load the URL
        // itself.
        MTWebResourceResponse mtWebResourceResponse = this.handler.shouldInterceptRequestUrl(this.impl, url);
        if (mtWebResourceResponse == null) {
            return null;
        }
        // A non-null MT response is converted, including the "null" reason-phrase substitution,
        // into the response WebView uses instead of the network.
        WebResourceResponse platformResponse = WebConverter.toPlatformResponse(mtWebResourceResponse);
        return platformResponse;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // String-based overload: the handler's answer is returned directly, true meaning the
        // WebView does not load the URL.
        return this.handler.shouldOverrideUrlLoadingUrl(this.impl, url);
    }

    @Override
    @RequiresApi(api = 24)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        WebResourceRequest resourceRequest = webResourceRequest;
        // API 24 overload: the request is wrapped so the handler can inspect method, headers,
        // gesture and redirect status.
        WebResourceRequestWrapper requestWrapper = WebConverter.createRequestWrapper(resourceRequest);
        return this.handler.shouldOverrideUrlLoading(this.impl, requestWrapper);
    }

    @Override
    @RequiresApi(api = 23)
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        WebResourceRequest request = webResourceRequest;
        WebResourceError error = webResourceError;
        // Both request and error are wrapped for the handler; the reporter gets the same error
        // code and the request URL as a string, matching the legacy onReceivedError report.
        WebResourceRequestWrapper requestWrapper = WebConverter.createRequestWrapper(request);
        WebResourceErrorWrapper errorWrapper = WebConverter.createErrorWrapper(error);
        this.handler.onReceivedResourceError(this.impl, requestWrapper, errorWrapper);

        String uriString = request.getUrl().toString();
        int errorCode = error.getErrorCode();
        this.reporter.onReceivedError(errorCode, uriString);
    }

    @Override
    @Nullable
    public final WebResourceResponse shouldInterceptRequest(WebView webView, final WebResourceRequest webResourceRequest) {
        WebResourceRequest resourceRequest = webResourceRequest;
        // Request-based interception keeps the same null-or-convert contract as the URL overload,
        // but the handler sees the full wrapped request.
        WebResourceRequestWrapper requestWrapper = WebConverter.createRequestWrapper(resourceRequest);
        MTWebResourceResponse mtWebResourceResponse = this.handler.shouldInterceptRequest(this.impl, requestWrapper);
        if (mtWebResourceResponse == null) {
            return null;
        }
        WebResourceResponse platformResponse = WebConverter.toPlatformResponse(mtWebResourceResponse);
        return platformResponse;
    }
}
