/*
 * Answers whether a named feature is supported, either locally through a fixed list of feature
 * keys or remotely by reflectively calling that same check on a bridge class loaded through the
 * WebView class loader. The bridge is looked up once and cached in static fields; the test hook
 * clears the flag so the next remote check loads it again.
 */
package com.meituan.mtwebkit.internal;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.mtwebkit.MTWebView;

@Keep
public class MTWebViewFeatureList {

    private static final String CHROMIUM_FEATURE_LIST_BRIDGE = "com.meituan.mtwebview.chromium.common.MTWebKitFeatureListBridge";
    private static final String METHOD_CHECK_SELF_IF_SUPPORT = "checkSelfIfSupport";

    /**
     * When null, every remote check returns false.
     */
    private static volatile Hack classHack;
    private static volatile boolean hasInit;


    /**
     * 检查跨端是否支持feature
     */
    public static boolean checkRemoteIfSupport(String feature) {
        try {
            if (!hasInit) {
                // Set before loading, so a load that throws is not retried until the flag is
                // reset.
                hasInit = true;
                classHack = Hack.loadClass(MTWebView.getWebViewClassLoader(), CHROMIUM_FEATURE_LIST_BRIDGE);
            }
            if (classHack != null) {
                // Reflectively calls checkSelfIfSupport on the bridge class loaded by the WebView class loader
                Hack m = classHack.method(METHOD_CHECK_SELF_IF_SUPPORT, Hack.param(String.class, feature));
                // A null or non-Boolean result counts as unsupported.
                if (Boolean.TRUE.equals(m.invoke())) {
                    return true;
                }
            }
        } catch (Throwable ignore) {
            //避免因这里出现问题，导致无法运行下去而采取的补救措施
        }

        return false;
    }

    /**
     * 检查本地是否支持feature
     */
    public static boolean checkSelfIfSupport(String feature) {
        // Null keys must stop here, since switching on a null String throws.
        if (TextUtils.isEmpty(feature)) {
            return false;
        }

        switch (feature) {
            case "feature_mtwebview_permission_request":
            case "feature_mtwebview_double_channel":
            case "feature_mtwebview_internal_export":
            case "feature_mtwebview_message_channel":
            case "feature_start_chromium_report":
            case "feature_mtwebview_preload_switch":
                return true;
        }

        return false;
    }

    public static void resetInitFlagForTest() {
        hasInit = false;
    }
}
