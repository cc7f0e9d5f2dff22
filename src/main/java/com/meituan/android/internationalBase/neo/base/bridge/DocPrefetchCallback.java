package com.meituan.android.internationalBase.neo.base.bridge;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.protocol.callback.ResultCallback;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

/**
 * The doc prefetch bridge's pending reply: when the prefetched document arrives, the page gets its
 * data, message and code with the options marked as not prepared (as globalpay's PrefetchCallback).
 */
public final class DocPrefetchCallback implements ResultCallback {
    public final DocPrefetchBridge bridge;

    public DocPrefetchCallback(DocPrefetchBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onResult(JsonObject result) {
        DocPrefetchBridge.reportOptions(result, Boolean.FALSE);
        int code = GlobalJsonUtils.getInt(result, "code", 502);
        String message = GlobalJsonUtils.getString(result, "message", "");
        JsonObject data = GlobalJsonUtils.getDataObject(result, new JsonObject());
        bridge.replyAsync(data, message, code);
    }
}
