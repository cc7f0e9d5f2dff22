package com.meituan.android.internationalBase.neo.protocol.bridge;

import com.google.gson.JsonObject;

/**
 * Hands a deferred bridge result to the main thread, where replyAsync delivers it.
 */
public final class ReplyTask implements Runnable {
    public final NeoBridge bridge;
    public final int code;
    public final String message;
    public final JsonObject data;

    public ReplyTask(NeoBridge bridge, int code, String message, JsonObject data) {
        this.bridge = bridge;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public void run() {
        bridge.replyAsync(data, message, code);
    }
}
