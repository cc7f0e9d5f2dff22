package com.sankuai.titans.protocol.lifecycle;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.sankuai.titans.protocol.context.ITitansWebPageContext;
import com.sankuai.titans.protocol.utils.SslErrorHandler;
import com.sankuai.titans.protocol.utils.WebResourceError;
import com.sankuai.titans.protocol.webcompat.IWebView;

/**
 * The events of the page in a web container. A true answer to a boolean event means the plugin
 * took it and the container does nothing more. Of an event's two forms the container calls the one
 * the system web view calls (the request's), so a plugin that does its step in both runs it once.
 */
public interface IWebPageLifeCycle {
    boolean onConsoleMessage(ITitansWebPageContext context, ConsoleMessage consoleMessage);

    void onReceivedWebResourceResponse(ITitansWebPageContext context, String url);

    boolean onShowFileChooser(ITitansWebPageContext context, IWebView webView, ValueCallback<Uri[]> callback,
            WebChromeClient.FileChooserParams params);

    boolean openFileChooser(ITitansWebPageContext context, ValueCallback<Uri> callback, String acceptType, String capture);

    void onWebDoUpdateVisitedHistory(ITitansWebPageContext context, String url, boolean isReload);

    void onWebDoUpdateVisitedHistory(ITitansWebPageContext context, IWebView webView, String url, boolean isReload);

    /** The plugin may rewrite the URL in the param; the container then loads the rewritten one. */
    boolean onWebOverrideUrlLoading(ITitansWebPageContext context, WebOverrideUrlLoadingParam param);

    /** Asked before the container loads a URL itself; the param may be rewritten. */
    boolean onWebUrlLoad(ITitansWebPageContext context, WebUrlLoadParam param);

    void onWebPageStarted(ITitansWebPageContext context, String url, Bitmap favicon);

    void onWebPageFinish(ITitansWebPageContext context);

    WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext context, String url);

    WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext context, WebResourceRequest request);

    void onWebReceivedError(ITitansWebPageContext context, String failingUrl, int errorCode, String description);

    void onWebReceivedError(ITitansWebPageContext context, WebResourceRequest request, WebResourceError error);

    void onWebReceivedHttpError(ITitansWebPageContext context, WebResourceRequest request, WebResourceResponse response);

    boolean onWebReceivedSslError(ITitansWebPageContext context, SslErrorHandler handler, SslError error);
}
