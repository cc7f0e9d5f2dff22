/*
 * Implements every page event with a do-nothing default: boolean events answer false so the
 * container goes on with its own handling, both interception methods return null, and void events
 * ignore the call. Being abstract, it needs a subclass, which overrides only the events it cares
 * about.
 */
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
 * A page life cycle that takes no event; plugins override the ones they need.
 */
public abstract class WebPageLifeCycleAdapter implements IWebPageLifeCycle {
    @Override
    public boolean onConsoleMessage(ITitansWebPageContext context, ConsoleMessage consoleMessage) {
        // False leaves the console message to the container's own handling.
        return false;
    }

    @Override
    public void onReceivedWebResourceResponse(ITitansWebPageContext context, String url) {
    }

    @Override
    public boolean onShowFileChooser(ITitansWebPageContext context, IWebView webView, ValueCallback<Uri[]> callback,
            WebChromeClient.FileChooserParams params) {
        // False tells the container this plugin took no file chooser request, so the container
        // handles it.
        return false;
    }

    @Override
    public boolean openFileChooser(ITitansWebPageContext context, ValueCallback<Uri> callback, String acceptType, String capture) {
        return false;
    }

    @Override
    public void onWebDoUpdateVisitedHistory(ITitansWebPageContext context, String url, boolean isReload) {
    }

    @Override
    public void onWebDoUpdateVisitedHistory(ITitansWebPageContext context, IWebView webView, String url, boolean isReload) {
    }

    @Override
    public boolean onWebOverrideUrlLoading(ITitansWebPageContext context, WebOverrideUrlLoadingParam param) {
        // False lets the navigation go on, with the URL in param as it stands.
        return false;
    }

    @Override
    public boolean onWebUrlLoad(ITitansWebPageContext context, WebUrlLoadParam param) {
        // False lets the container load the URL itself.
        return false;
    }

    @Override
    public void onWebPageStarted(ITitansWebPageContext context, String url, Bitmap favicon) {
    }

    @Override
    public void onWebPageFinish(ITitansWebPageContext context) {
    }

    @Override
    public WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext context, String url) {
        // Null means no substitute response, so the web view loads the resource as usual.
        return null;
    }

    @Override
    public WebResourceResponse onWebShouldInterceptRequest(ITitansWebPageContext context, WebResourceRequest request) {
        return null;
    }

    @Override
    public void onWebReceivedError(ITitansWebPageContext context, String failingUrl, int errorCode, String description) {
    }

    @Override
    public void onWebReceivedError(ITitansWebPageContext context, WebResourceRequest request, WebResourceError error) {
    }

    @Override
    public void onWebReceivedHttpError(ITitansWebPageContext context, WebResourceRequest request, WebResourceResponse response) {
    }

    @Override
    public boolean onWebReceivedSslError(ITitansWebPageContext context, SslErrorHandler handler, SslError error) {
        // False leaves the SSL error to the container, which decides whether to proceed or cancel.
        return false;
    }
}
