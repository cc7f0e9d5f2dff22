package com.meituan.android.knb.bridge.constants;

/**
 * Where a bridge API instance lives: one per app, one per web view, or one per window.
 */
public enum ApiScope {
    APP,
    WEBVIEW,
    WINDOW
}
