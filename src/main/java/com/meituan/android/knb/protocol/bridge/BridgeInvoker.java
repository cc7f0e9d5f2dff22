package com.meituan.android.knb.protocol.bridge;

/**
 * Takes the bridge calls that a page's script makes through the JS interface.
 */
public interface BridgeInvoker {

    void asyncInvoke(String params, String sessionId, String invokeKey);

    String syncInvoke(String params, String sessionId, String invokeKey);
}
