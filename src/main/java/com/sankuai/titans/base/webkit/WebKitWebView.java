/*
 * Wraps one system WebView, made when the object is constructed, behind the IWebView interface.
 * Every method hands the call straight to that WebView, so it keeps that view's rules: calls
 * belong on the UI thread, and after destroy the view must not be used again. get() and
 * getWebView() return the same instance, the first typed as a plain View for placing it in a
 * layout.
 */
package com.sankuai.titans.base.webkit;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sankuai.titans.protocol.webcompat.IWebView;

import java.util.Map;

/**
 * The system web view as a container's web view.
 */
public class WebKitWebView implements IWebView {

    private final WebView webView;

    public WebKitWebView(Context context) {
        this.webView = new WebView(context);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public View get() {
        return webView;
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public WebSettings getSettings() {
        return webView.getSettings();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
