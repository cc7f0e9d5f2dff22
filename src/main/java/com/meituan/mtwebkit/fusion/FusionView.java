/*
 * The operations the fusion container needs from a web view: navigation, script evaluation,
 * settings, metrics, client wiring and a script bridge.
 */
package com.meituan.mtwebkit.fusion;

import android.view.View;

import com.meituan.android.httpdns.z;
import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.fusion.internal.report.FusionWebViewReporter;
import com.meituan.mtwebkit.fusion.internal.system.WebSettingsWrapper;

/**
 * A web view of the fusion container, whichever engine draws it; SystemWebViewImpl and
 * MTWebViewImpl implement it.
 */
public interface FusionView {

    boolean canGoBack();

    void destroy();

    /**
     * The callback may be null; MTWebViewImpl then passes no callback to its view.
     */
    void evaluateJavascript(String script, MTValueCallback callback);

    View getView();

    WebSettingsWrapper getSettings();

    FusionWebViewReporter getReporter();

    String getUrl();

    void goBack();

    /**
     * Implementations may record the URL for load timing first, as MTWebViewImpl does through its
     * reporter.
     */
    void loadUrl(String url);

    void setChromeClient(FusionWebChromeHelper webChromeHelper);

    void setViewClient(z webClientHelper);

    void addJsBridge(Object jsBridge);
}
