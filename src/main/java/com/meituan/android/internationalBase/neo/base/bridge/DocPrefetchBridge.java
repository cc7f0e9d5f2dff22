/*
 * Answers the web page's "doc_prefetch_nsf" bridge call from the shared DataContainer. If
 * prefetched data for the requested URL is already stored, it is returned at once, tagged through
 * reportOptions as prepared data. If not, a DocPrefetchCallback is registered and the call answers
 * 201 "pending", so the real reply arrives later through that callback. As a result, data that is
 * ready can answer the call right away, while data that is not yet ready comes back as a later
 * reply.
 */
package com.meituan.android.internationalBase.neo.base.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.browser.trusted.h;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.container.DataContainer;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

public class DocPrefetchBridge extends NeoBridge {

    public static final int NO_ERROR_CODE = 0;

    @Override
    public final @NonNull String getAction() {
        return "doc_prefetch_nsf";
    }

    @Override
    public final JsonObject handle(BridgeContext context, JsonObject payload) {
        // A missing URL field falls back to "", so both a missing and an empty URL end in
        // badRequest.
        final String url = GlobalJsonUtils.getString(payload, "doc_prefetch_url", "");

        if (TextUtils.isEmpty(url)) {
            return badRequest();
        }

        DataContainer dataContainer = context.getDataContainer();
        // The stored entry must be a JsonObject under "doc_prefetch_data_" plus the URL; any other
        // value, including none, takes the pending branch.
        Object value = dataContainer.get("doc_prefetch_data_" + url);
        if (value instanceof JsonObject) {
            JsonObject data = (JsonObject) value;
            reportOptions(data, true);
            // When the stored object has no code, the reply carries 502.
            int code = GlobalJsonUtils.getInt(data, "code", 502);
            String message = GlobalJsonUtils.getString(data, "message", "");
            data = GlobalJsonUtils.getDataObject(data, new JsonObject());
            return buildResponse(data, message, code);
        } else {
            // The callback key is built by h.b from the prefix and the URL; this is a different
            // prefix from the data key read above.
            dataContainer.addCallback(h.b("doc_prefetch_callback_", url), new DocPrefetchCallback(this));
            return buildResponse(null, "pending", 201);
        }
    }

    /**
     * Replaces the "options" member of data with a new object holding only neo_network_duration,
     * copied as a string with "0" as default, and is_prepared_data. Any other keys in the old
     * options are dropped, and data is changed in place.
     */
    public static void reportOptions(JsonObject data, Boolean preparedData) {
        GlobalJsonUtils.JsonBuilder builder = new GlobalJsonUtils.JsonBuilder();
        builder.put(
                GlobalJsonUtils.getString(data.getAsJsonObject("options"), "neo_network_duration", "0"),
                "neo_network_duration");
        builder.put(preparedData, "is_prepared_data");
        data.add("options", builder.getJsonObject());
    }
}
