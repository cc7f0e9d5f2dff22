/*
 * Holds one bridge result (code, message, data) and its NeoBridge, and on run passes them to
 * NeoBridge.sendResult. sendResult posts this task through runOnMainThread when it is called off
 * the main thread, so the repeated call passes the looper check.
 */
package com.sankuai.globalpay.service.container.neo.protocol.bridge;

import com.google.gson.JsonObject;

/**
 * Re-delivers a result to {@link NeoBridge#sendResult} on the main thread.
 */
public final class BridgeInvokeTask implements Runnable {

    public final int code;
    public final String message;
    public final JsonObject data;
    public final NeoBridge bridge;

    public BridgeInvokeTask(NeoBridge bridge, int code, String message, JsonObject data) {
        this.bridge = bridge;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public final void run() {
        NeoBridge bridge = this.bridge;
        bridge.sendResult(this.data, this.message, this.code);
    }
}
