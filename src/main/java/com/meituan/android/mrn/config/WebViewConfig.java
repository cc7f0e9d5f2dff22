/*
 * Backs the old-or-new web view switch with a boolean key registered in BridgeConfigManager2.
 */
package com.meituan.android.mrn.config;

/**
 * MRNWebView 配置，用于线上控制
 */
public final class WebViewConfig {
    private static final String BRIDGE_KEY_USE_DEPRECATED = "MRNWebView.shouldUseDeprecatedMRNWebView";

    public static final WebViewConfig INSTANCE;

    static {
        INSTANCE = new WebViewConfig();
        // Any static call on this class runs this block first, so the key is registered, with
        // Boolean.TRUE, before shouldUseDeprecatedMRNWebView reads it.
        BridgeConfigManager2.register(BRIDGE_KEY_USE_DEPRECATED, boolean.class, Boolean.TRUE, "mrn_webview_config_android");
    }

    public static WebViewConfig getInstance() {
        return INSTANCE;
    }

    /**
     * @return true 使用【旧】版WebView (deprecated)
     * false 使用【新】版WebView
     */
    public static boolean shouldUseDeprecatedMRNWebView() {
        // The value is unboxed, so a null from the manager would throw NullPointerException.
        return (Boolean) BridgeConfigManager2.INSTANCE.getValue(BRIDGE_KEY_USE_DEPRECATED);
    }
}
