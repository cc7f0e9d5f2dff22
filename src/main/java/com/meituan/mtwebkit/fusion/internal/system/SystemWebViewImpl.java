/*
 * Implements FusionView on top of the platform WebView, creating the view in the constructor and
 * forwarding navigation, script and settings calls to it. The constructor also brackets WebView
 * creation with a FusionWebViewReporter and, when enabled in FusionPrefs, clears cookies. loadUrl
 * notifies that same reporter, which WebViewClientImpl later reads back through getReporter.
 * Chrome and view clients are built by WebConverter with this object as owner, so their callbacks
 * receive this FusionView rather than the raw view.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.ActionMode;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meituan.android.httpdns.z;
import com.meituan.android.knb.core.KnbWebView;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.fusion.FusionListener;
import com.meituan.mtwebkit.fusion.FusionView;
import com.meituan.mtwebkit.fusion.FusionWebChromeHelper;
import com.meituan.mtwebkit.fusion.internal.FusionPrefs;
import com.meituan.mtwebkit.fusion.internal.report.FusionWebViewReporter;

import java.util.concurrent.CopyOnWriteArrayList;

public class SystemWebViewImpl implements FusionView {

    public final WebView webView;
    /**
     * Copy-on-write, so the overridden view callbacks iterate over a snapshot while listeners are
     * added or removed elsewhere, without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<FusionListener> listeners;
    /**
     * Shared with WebViewClientImpl through getReporter, so creation time, loadUrl and page events
     * land in one report.
     */
    public final FusionWebViewReporter reporter;

    @Keep
    public SystemWebViewImpl(@NonNull Context context) {
        this.listeners = new CopyOnWriteArrayList<FusionListener>();
        this.reporter = new FusionWebViewReporter();
        // markStart runs before the WebView is built and reportCreateTime after it, so the
        // WebView's construction falls between the two calls.
        this.reporter.markStart();
        // Resolves the platform's webViewStyle attribute by name so the view gets the system
        // default style; getIdentifier yields 0 if the attribute is absent, and 0 as defStyleAttr
        // means no default style.
        this.webView = new WebView(context, null, Resources.getSystem().getIdentifier("webViewStyle", "attr", "android")) {
            @Override
            public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
                CopyOnWriteArrayList<FusionListener> itemList = listeners;
                if (itemList.size() == 0) {
                    return;
                }
                for (FusionListener listener : itemList) {
                    listener.getClass();
                }
            }

            @Override
            public final void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                CopyOnWriteArrayList<FusionListener> itemList = listeners;
                if (itemList.size() == 0) {
                    return;
                }
                for (FusionListener listener : itemList) {
                    listener.getClass();
                }
            }

            @Override
            public final void onSizeChanged(int w, int h, int ow, int oh) {
                super.onSizeChanged(w, h, ow, oh);
                CopyOnWriteArrayList<FusionListener> itemList = listeners;
                if (itemList.size() == 0) {
                    return;
                }
                for (FusionListener listener : itemList) {
                    listener.getClass();
                }
            }

            @Override
            public final ActionMode startActionMode(ActionMode.Callback callback, int type) {
                SystemWebViewImpl.this.getClass();
                return super.startActionMode(callback, type);
            }

            @Override
            public final ActionMode startActionMode(ActionMode.Callback callback) {
                SystemWebViewImpl.this.getClass();
                return super.startActionMode(callback);
            }
        };
        this.reporter.setWebViewType("SystemWebview");
        this.reporter.reportCreateTime();
        // When the pref is on, cookies are cleared only if the stored last removal type differs
        // from "SystemWebview"; the stored type is reset afterwards in both cases. Example: a
        // stored "SystemWebview" keeps cookies, any other string clears them.
        if (FusionPrefs.isRemoveCookieOnCreateEnabled()) {
            String lastCookieRemoveType = FusionPrefs.getLastCookieRemoveType();
            if (!lastCookieRemoveType.equals("SystemWebview")) {
                CookieManager.getInstance().removeAllCookie();
            }
            FusionPrefs.resetLastCookieRemoveType();
        }
    }

    @Override
    public final boolean canGoBack() {
        return this.webView.canGoBack();
    }

    @Override
    public final void destroy() {
        this.webView.destroy();
    }

    @Override
    public final void evaluateJavascript(String script, MTValueCallback callback) {
        // A null callback stays null, so the platform does not deliver the script result;
        // otherwise the MTValueCallback is wrapped to receive it.
        ValueCallbackWrapper valueCallback = callback == null ? null : WebConverter.createValueCallback(callback);
        this.webView.evaluateJavascript(script, (ValueCallback) valueCallback);
    }

    @Override
    public final View getView() {
        return this.webView;
    }

    @Override
    public final WebSettingsWrapper getSettings() {
        android.webkit.WebSettings webSettings = this.webView.getSettings();
        // Each call returns a new wrapper, but every wrapper writes to the same WebSettings of
        // this view.
        WebSettingsWrapper settingsWrapper = WebConverter.createSettings(webSettings);
        return settingsWrapper;
    }

    @Override
    public final FusionWebViewReporter getReporter() {
        return this.reporter;
    }

    @Override
    public final String getUrl() {
        return this.webView.getUrl();
    }

    @Override
    public final void goBack() {
        this.webView.goBack();
    }

    @Override
    public final void loadUrl(String url) {
        // The reporter is told about the URL before the platform starts loading it.
        this.reporter.onLoadUrl(url);
        this.webView.loadUrl(url);
    }

    @Override
    public final void setChromeClient(FusionWebChromeHelper webChromeHelper) {
        // The helper must actually be a KnbWebView.KnbChromeClient; any other
        // FusionWebChromeHelper fails this cast with a ClassCastException.
        KnbWebView.KnbChromeClient knbWebChromeHelper = (KnbWebView.KnbChromeClient) webChromeHelper;
        // Passing this makes chrome callbacks report progress and titles against this FusionView.
        WebChromeClientImpl webView = WebConverter.createChromeClient(this, knbWebChromeHelper);
        this.webView.setWebChromeClient(webView);
    }

    @Override
    public final void setViewClient(z webClientHelper) {
        // Cast to KnbWebView.KnbViewClient; an argument of another type throws a
        // ClassCastException.
        KnbWebView.KnbViewClient knbWebClientHelper = (KnbWebView.KnbViewClient) webClientHelper;
        // The new client also picks up this object's reporter, so page-finish and error events are
        // reported alongside loadUrl.
        WebViewClientImpl webView = WebConverter.createViewClient(this, knbWebClientHelper);
        this.webView.setWebViewClient(webView);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public final void addJsBridge(Object jsBridge) {
        // The bridge object becomes visible to page JavaScript under the global name "KNBBridge";
        // per the platform API it is reachable from pages loaded after this call.
        this.webView.addJavascriptInterface(jsBridge, "KNBBridge");
    }
}
