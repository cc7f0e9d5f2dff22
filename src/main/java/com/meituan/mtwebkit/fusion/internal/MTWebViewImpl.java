/*
 * A FusionView backed by an MTWebView. The constructor starts the reporter's clock and builds the
 * view with the type tag "fusion". It then reports creation time tagged with the engine type and
 * may clear all cookies. Most methods pass straight to the view. evaluateJavascript, getSettings
 * and the client setters wrap fusion types through WebConverter. loadUrl records the URL in the
 * reporter before loading, so that onPageFinished can later match it.
 */
package com.meituan.mtwebkit.fusion.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.ActionMode;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.android.httpdns.z;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.mtwebkit.MTCookieManager;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.MTWebView;
import com.meituan.mtwebkit.fusion.FusionView;
import com.meituan.mtwebkit.fusion.FusionWebChromeHelper;
import com.meituan.mtwebkit.fusion.internal.report.FusionWebViewReporter;
import com.meituan.mtwebkit.fusion.internal.system.ValueCallbackWrapper;
import com.meituan.mtwebkit.fusion.internal.system.WebConverter;
import com.meituan.mtwebkit.fusion.internal.system.WebSettingsWrapper;

import java.util.concurrent.CopyOnWriteArrayList;

public class MTWebViewImpl implements FusionView{

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final MTWebView webView;
    public final FusionWebViewReporter reporter;

    @Keep
    public MTWebViewImpl(@NonNull Context context) {
        reporter = new FusionWebViewReporter();
        // The start mark must come before the view is built, so the reported create time includes
        // building it.
        reporter.markStart();
        // The style attribute comes from the system resources; getIdentifier gives 0 if it is
        // missing.
        webView = new MTWebView(
                context,
                null,
                Resources.getSystem().getIdentifier("webViewStyle", "attr", "android"),
                0,
                null,
                false,
                "fusion"
        ) {
            // Each of these overrides only passes the call on to super.
            @Override
            public final void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
            }

            @Override
            public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }

            @Override
            public final void onSizeChanged(int w, int h, int ow, int oh) {
                super.onSizeChanged(w, h, ow, oh);
            }

            @Override
            public final ActionMode startActionMode(ActionMode.Callback callback, int mode) {
                return super.startActionMode(callback, mode);
            }

            @Override
            public final ActionMode startActionMode(ActionMode.Callback callback) {
                return super.startActionMode(callback);
            }
        };
        // The engine type can only be read once the view exists; both the reporter tags and the
        // cookie check need it.
        final String MTWebViewType = webView.getMTWebViewType();
        reporter.setWebViewType(MTWebViewType);
        // The type is set before this report so that the create-time event carries it.
        reporter.reportCreateTime();

        // 内核类型与上次记录不同时清除所有 cookie，随后重置记录
        if (FusionPrefs.isRemoveCookieOnCreateEnabled()) {
            if (!FusionPrefs.getLastCookieRemoveType().equals(MTWebViewType)) {
                MTCookieManager.getInstance().removeAllCookie();
            }
            // This reset runs whether or not cookies were removed, so while the flag is on the
            // stored value is rewritten on every creation.
            FusionPrefs.resetLastCookieRemoveType();
        }
    }

    @Override
    public final boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public final void destroy() {
        webView.destroy();
    }

    @Override
    public final void evaluateJavascript(String script, MTValueCallback callback) {
        // A null callback stays null; any other callback is wrapped and then cast, so the wrapper
        // must be a ValueCallback or the cast throws.
        ValueCallbackWrapper valueCallback = callback == null ? null : WebConverter.createValueCallback(callback);
        webView.evaluateJavascript(script, (ValueCallback) valueCallback);
    }

    @Override
    public final View getView() {
        return webView;
    }

    @Override
    public final WebSettingsWrapper getSettings() {
        return WebConverter.createSettings(webView.getSettings());
    }

    @Override
    public final FusionWebViewReporter getReporter() {
        return reporter;
    }

    @Override
    public final String getUrl() {
        return webView.getUrl();
    }

    @Override
    public final void goBack() {
        webView.goBack();
    }

    @Override
    public final void loadUrl(String url) {
        // The reporter goes first so the start time is stored before loading begins; the first
        // call also reports the native create time.
        reporter.onLoadUrl(url);
        webView.loadUrl(url);
    }

    @Override
    public final void setChromeClient(FusionWebChromeHelper webChromeHelper) {
        // The helper is cast to KnbChromeClient, so passing any other FusionWebChromeHelper throws
        // ClassCastException.
        webView.setWebChromeClient(WebConverter.createChromeClient(this, (KnbWebView.KnbChromeClient) webChromeHelper));
    }

    @Override
    public final void setViewClient(z webClientHelper) {
        // As with the chrome client, the helper must be a KnbViewClient or the cast throws.
        webView.setWebViewClient(WebConverter.createViewClient(this, (KnbWebView.KnbViewClient) webClientHelper));
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public final void addJsBridge(Object jsBridge) {
        // Page scripts reach the bridge object under the name "KNBBridge".
        webView.addJavascriptInterface(jsBridge, "KNBBridge");
    }
}
