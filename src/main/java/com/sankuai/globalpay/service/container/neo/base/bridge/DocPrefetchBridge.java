/*
 * Answers a page's request for prefetched document data keyed by URL. If the framework container
 * already holds a JsonObject under the URL-derived data key, handle returns its code, message and
 * data at once, with options marked as prepared. Otherwise handle registers a PrefetchCallback
 * under a callback key and returns 201 "pending", so the result reaches the caller later through
 * sendResult. fillPrefetchOptions is shared with PrefetchCallback, so both paths return the same
 * options shape and differ only in the is_prepared_data flag.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.browser.trusted.h;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.container.ResourceRegistry;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

/**
 * 文件预加载
 */
public class DocPrefetchBridge extends NeoBridge {
    public static final int DEFAULT_FLAG = 0;

    @NonNull
    @Override
    public final String getBridgeName() {
        return "doc_prefetch_nsf";
    }

    @Override
    public final JsonObject handle(final NeoFrameworkContext context,
                                JsonObject msg) {
        String url = GlobalJsonUtils.getString(msg, "doc_prefetch_url", "");
        // An absent or empty doc_prefetch_url gets an empty response before the container is read.
        if (TextUtils.isEmpty(url)) {
            return emptyResponse();
        }
        ResourceRegistry resourceRegistry = context.getFrameworkContainer();
        Object obj = resourceRegistry.get("doc_prefetch_data_" + url);
        if (obj instanceof JsonObject) {
            JsonObject prefetchData = ((JsonObject) obj);
            // The stored object is changed in place: its options are replaced before code, message
            // and data are read, and a missing code falls back to 502.
            fillPrefetchOptions(prefetchData, Boolean.TRUE);
            int code = GlobalJsonUtils.getInt(prefetchData, "code", 502);
            String message = GlobalJsonUtils.getString(prefetchData, "message", "");
            JsonObject data = GlobalJsonUtils.getDataObject(prefetchData, new JsonObject());
            return buildResponse(data, message, code);
        } else {
            PrefetchCallback callback = new PrefetchCallback(this);
            String callbackKey = h.c("doc_prefetch_callback_", url);
            resourceRegistry.put(callbackKey, callback);
        }
        return buildResponse(null, "pending", 201);
    }

    /**
     * Builds a new options object from the old neo_network_duration string (with "0" passed as the
     * fallback) and the given flag, and replaces data's "options" member with it. Other keys of
     * the old options are not copied. For example, options {neo_network_duration:"120", x:1} with
     * TRUE is rebuilt from "120" and true only.
     */
    public static void fillPrefetchOptions(JsonObject data, Boolean isPreparedData) {
        GlobalJsonUtils.JsonBuilder options = new GlobalJsonUtils.JsonBuilder();

        String docPrefetchDurationStr = GlobalJsonUtils.getString(data.getAsJsonObject("options"), "neo_network_duration",
                "0");
        options.put(docPrefetchDurationStr, "neo_network_duration");
        options.put(isPreparedData, "is_prepared_data");

        data.add("options", options.getJsonObject());
    }

}
