/*
 * Offers fixed-value setters over a platform WebSettings instance, so callers configure the
 * underlying WebView without touching platform types. Every method writes straight through to the
 * wrapped settings; nothing is stored or read back, and SystemWebViewImpl.getSettings hands out a
 * fresh wrapper per call over the same settings object.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.webkit.WebSettings;

public final class WebSettingsWrapper {

    public final WebSettings settings;

    public WebSettingsWrapper(WebSettings settings) {
        super();
        this.settings = settings;
    }

    public final void enableDatabase() {
        this.settings.setDatabaseEnabled(true);
    }

    public final void applyDefaultFontSize() {
        // 16 is a fixed default font size; this wrapper offers no way to choose another value.
        this.settings.setDefaultFontSize(16);
    }

    public final void enableDomStorage() {
        this.settings.setDomStorageEnabled(true);
    }

    public final void disableGeolocation() {
        this.settings.setGeolocationEnabled(false);
    }

    public final void enableJavaScript() {
        this.settings.setJavaScriptEnabled(true);
    }

    public final void enableOverviewMode() {
        this.settings.setLoadWithOverviewMode(true);
    }

    public final void disableMediaGestureRequirement() {
        this.settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public final void disableZoom() {
        this.settings.setSupportZoom(false);
    }

    public final void applyTextZoom() {
        // 100 percent, so page text is shown unscaled rather than following any other zoom level.
        this.settings.setTextZoom(100);
    }

    public final void enableWideViewPort() {
        this.settings.setUseWideViewPort(true);
    }

    public final void setUserAgent(String ua) {
        this.settings.setUserAgentString(ua);
    }
}
