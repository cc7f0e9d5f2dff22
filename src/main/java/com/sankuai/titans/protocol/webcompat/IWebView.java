package com.sankuai.titans.protocol.webcompat;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import java.util.Map;

/**
 * The web view of a container, whatever kernel draws it.
 */
public interface IWebView {
    /** The view to add to the layout. */
    View get();

    String getUrl();

    String getTitle();

    WebSettings getSettings();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    boolean canGoBack();

    void goBack();

    void reload();

    void stopLoading();

    void clearHistory();

    void clearCache(boolean includeDiskFiles);

    void destroy();
}
