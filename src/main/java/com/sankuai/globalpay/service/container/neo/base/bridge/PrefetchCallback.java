/*
 * Completes a pending doc prefetch. DocPrefetchBridge registers this callback when no data was
 * ready. onResult then marks the options as not prepared, extracts the code (502 if absent),
 * message and data, and pushes them through the bridge's sendResult.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.protocol.callback.JsonResultCallback;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

/**
 * 文件预加载
 */
public final class PrefetchCallback implements JsonResultCallback {
    /**
     * The bridge whose sendResult delivers the late answer to the caller that received 201
     * "pending".
     */
    public final DocPrefetchBridge prefetchBridge;

    public PrefetchCallback(final DocPrefetchBridge prefetchBridge) {
        this.prefetchBridge = prefetchBridge;
    }

    @Override
    public final void onResult(JsonObject receivedMsg) {
        DocPrefetchBridge.fillPrefetchOptions(receivedMsg, Boolean.FALSE);

        int code = GlobalJsonUtils.getInt(receivedMsg, "code", 502);
        String message = GlobalJsonUtils.getString(receivedMsg, "message", "");
        JsonObject data = GlobalJsonUtils.getDataObject(receivedMsg, new JsonObject());
        prefetchBridge.sendResult(data, message, code);
    }

}
