/*
 * Exposes three @JavascriptInterface entry points to page JavaScript, forwarding initBridge to the
 * initializer and asyncInvoke and syncInvoke to the invoker; a null target turns the matching call
 * into a no-op, and syncInvoke then returns null.
 */
package com.meituan.android.knb.core.runtime;

import android.webkit.JavascriptInterface;

import com.meituan.android.knb.bridge.initializer.BridgeChannel;
import com.meituan.android.knb.bridge.initializer.BridgeInitializer;
import com.meituan.android.knb.protocol.bridge.BridgeInvoker;
import com.meituan.android.knb.protocol.bridge.BridgeMarker;

/**
 * JS与Native之间交互的桥梁
 */
public final class JsBridgeInterface {
    public final BridgeMarker initializer;
    public final BridgeInvoker invoker;

    public JsBridgeInterface(BridgeMarker initializer, BridgeInvoker invoker) {
        this.initializer = initializer;
        this.invoker = invoker;
    }

    /**
     * The initializer must be a BridgeInitializer, since the cast throws ClassCastException for
     * any other BridgeMarker.
     */
    @JavascriptInterface
    public void initBridge(String appId, String appName) {
        if (initializer == null) {
            return;
        }
        ((BridgeInitializer) initializer).initBridge(appId, appName);
    }

    /**
     * Likewise the invoker must be a BridgeChannel for both invoke methods.
     */
    @JavascriptInterface
    public void asyncInvoke(String moduleName, String apiName, String params) {
        if (invoker != null) {
            ((BridgeChannel) invoker).asyncInvoke(moduleName, apiName, params);
        }
    }

    @JavascriptInterface
    public String syncInvoke(String moduleName, String apiName, String params) {
        if (invoker != null) {
            return ((BridgeChannel) invoker).syncInvoke(moduleName, apiName, params);
        }
        return null;
    }
}
