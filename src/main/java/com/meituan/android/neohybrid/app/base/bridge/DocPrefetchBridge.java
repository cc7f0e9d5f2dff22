/*
 * Answers web-side requests for prefetched document data under the bridge name doc_prefetch_nsf.
 * handle looks in the NeoContainer for a JsonObject stored for the requested URL and, if it finds
 * one, replies at once with its code, message and data. Otherwise it stores a PrefetchCallback for
 * the same URL and answers 201 pending, so the real reply goes through that callback.
 */
package com.meituan.android.neohybrid.app.base.bridge;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.container.NeoContainer;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;
import com.meituan.android.neohybrid.protocol.utils.ProtocolUtils;

public class DocPrefetchBridge extends NeoBridge {

    public static final int DEFAULT_FLAG = 0;

    @Override
    @NonNull
    public final String getBridgeName() {
        return "doc_prefetch_nsf";
    }

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        // A missing or empty doc_prefetch_url yields the default response rather than an error
        // code.
        String path = ProtocolUtils.getString(requestData, "doc_prefetch_url", "");
        if (TextUtils.isEmpty(path)) {
            return defaultResponse();
        }

        NeoContainer neoContainer = context.getContainer();
        // The key is the prefix plus the raw URL: url "/a" reads doc_prefetch_data_/a. Anything
        // that is not a JsonObject, including null, counts as not yet available.
        Object result = neoContainer.get("doc_prefetch_data_" + path);
        if (result instanceof JsonObject) {
            JsonObject responseData = (JsonObject) result;
            fillOptions(responseData, true);
            int code = ProtocolUtils.getCode(responseData);
            String message = ProtocolUtils.getString(responseData, "message", "");
            JsonObject data = ProtocolUtils.getData(responseData, new JsonObject());
            return buildResponse(data, message, code);
        } else {
            // Registers a callback bound to this bridge so the pending request can be answered
            // later. The 201 status tells the caller that the result comes afterwards.
            neoContainer.put(androidx.constraintlayout.core.motion.key.a_2.d("doc_prefetch_callback_", path), new PrefetchCallback(this));
            return buildResponse(null, "pending", 201);
        }
    }

    /**
     * Replaces the options member with a new object built from neo_network_duration (default "0")
     * and the prepared flag. Other keys of the old options are not copied in here.
     */
    public static void fillOptions(JsonObject responseData, Boolean prepared) {
        ProtocolUtils.OptionsBuilder builder = new ProtocolUtils.OptionsBuilder();
        JsonObject options = responseData.getAsJsonObject("options");
        builder.put(ProtocolUtils.getString(options, "neo_network_duration", "0"), "neo_network_duration");
        builder.put(prepared, "is_prepared_data");
        responseData.add("options", builder.build());
    }

}
