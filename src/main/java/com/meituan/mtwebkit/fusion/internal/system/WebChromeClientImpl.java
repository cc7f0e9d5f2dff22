/*
 * Each instance is created by WebConverter.createChromeClient and installed by
 * SystemWebViewImpl.setChromeClient. JavaScript dialogs are converted to MT result objects whose
 * completion is forwarded back to the platform result. Permission requests are wrapped and routed
 * to the handler's deny path, and console messages go to FusionWebChromeHelper.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.mtwebkit.fusion.FusionView;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.mtwebkit.MTConsoleMessage;
import com.meituan.mtwebkit.MTJsResult;
import com.meituan.mtwebkit.fusion.FusionWebChromeHelper;

/**
 * Adapts platform WebChromeClient callbacks to the KnbChromeClient handler. Callbacks that take a
 * WebView pass the owning FusionView instead, so the handler never sees the raw platform
 * view.
 */
public final class WebChromeClientImpl extends WebChromeClient {

    /**
     * The FusionView passed to the handler in place of the platform WebView argument.
     */
    public final FusionView impl;
    public final KnbWebView.KnbChromeClient handler;

    public WebChromeClientImpl(FusionView impl, KnbWebView.KnbChromeClient knbWebChromeHelper) {
        super();
        this.impl = impl;
        this.handler = knbWebChromeHelper;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return this.handler.getDefaultVideoPoster();
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceId) {
        this.handler.getClass();
    }

    @Override
    public final void onHideCustomView() {
        this.handler.getClass();
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        final JsResult platformJsResult = jsResult;
        // Completing mtJsResult confirms or cancels the platform jsResult; see
        // WebConverter.toMTJsResult.
        MTJsResult mtJsResult = WebConverter.toMTJsResult(platformJsResult);
        this.handler.onJsAlert(message, mtJsResult);
        // Returning true tells the platform the dialog is handled here, so the page waits until
        // the handler completes mtJsResult.
        return true;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        final JsResult platformJsResult = jsResult;
        MTJsResult mtJsResult = WebConverter.toMTJsResult(platformJsResult);
        this.handler.getClass();
        return false;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        final JsResult platformJsResult = jsResult;
        MTJsResult mtJsResult = WebConverter.toMTJsResult(platformJsResult);
        this.handler.onJsConfirm(message, mtJsResult);
        // As with alerts, true hands the dialog to the handler; its boolean result decides between
        // confirm and cancel.
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        JsPromptResult platformPromptResult = jsPromptResult;
        // The wrapper lets the handler reply with text through confirm(String), which goes
        // straight to the platform prompt result.
        JsPromptResultWrapper promptResult = WebConverter.createPromptResult(platformPromptResult);
        this.handler.onJsPrompt(message, promptResult);
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        PermissionRequest request = permissionRequest;
        PermissionRequestWrapper mtPermissionRequest = WebConverter.createPermissionRequest(request);
        // Every permission request, whatever its origin or resources, is routed to the handler's
        // denyPermissionRequest.
        this.handler.denyPermissionRequest(mtPermissionRequest);
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        // The platform WebView argument is dropped; the handler sees the owning FusionView.
        this.handler.onProgressChanged(this.impl, progress);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        this.handler.onReceivedTitle(this.impl, title);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        this.handler.getClass();
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        if (fileChooserParams != null) {
            FileChooserParamsWrapper mtFileChooserParams = new FileChooserParamsWrapper(fileChooserParams);
        }
        this.handler.getClass();
        return false;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Text, source, line and level are copied; WebConverter.toMTConsoleMessage holds the level
        // mapping.
        MTConsoleMessage mtConsoleMessage = WebConverter.toMTConsoleMessage(consoleMessage);
        this.handler.getClass();
        FusionWebChromeHelper.handleConsoleMessage(mtConsoleMessage);
        // Returning false leaves the message to the platform's default console handling as well.
        return false;
    }
}
