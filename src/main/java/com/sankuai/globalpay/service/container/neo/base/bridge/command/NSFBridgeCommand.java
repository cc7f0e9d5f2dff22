/*
 * Serves responses for an nsf_path, either from data already stored in the framework container or
 * later through a callback. If a JsonObject sits under the path-derived response key, handle
 * annotates it with prepareOptions, splits it with parseResponse and returns code, message and
 * data. Otherwise handle registers an NSFResultCallback under a callback key and returns 201
 * "pending".
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.trusted.h;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.container.ResourceRegistry;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;

/**
 * 通过 bridge 调用 nsf 接口
 */
public class NSFBridgeCommand extends NeoBridge {
    public static final int DEFAULT_FLAG = 0;

    @NonNull
    @Override
    public final String getBridgeName() {
        return "nsf";
    }

    @Override
    public final JsonObject handle(@Nullable final NeoFrameworkContext context,
                                JsonObject msg) {

        // nsf_path must be present. An empty path or a null context gets 400 before the container
        // is read.
        String url = msg.get("nsf_path").getAsString();
        if (TextUtils.isEmpty(url) || context == null) {
            return buildResponse(null, "Bad Request", 400);
        }

        ResourceRegistry resourceRegistry = context.getFrameworkContainer();
        Object obj = resourceRegistry.get("nsf_response_data_" + url);
        if (obj instanceof JsonObject) {
            JsonObject jsonResult = (JsonObject) obj;

            // add options
            prepareOptions(jsonResult, true);
            Object[] returnResult = parseResponse(jsonResult);
            int code = (int) returnResult[0];
            String message = (String) returnResult[1];
            JsonObject responseJsonData = (JsonObject) returnResult[2];
            return buildResponse(responseJsonData, message, code);
        } else {
            NSFResultCallback callback = new NSFResultCallback(this);
            String callbackKey = h.c("nsf_request_callback_", url);
            resourceRegistry.put(callbackKey, callback);
        }

        return buildResponse(null, "pending", 201);
    }

    /**
     * Requires result to hold an "options" object. neo_network_duration, if present, must be a
     * string that parses as a long: "120" gives 120, and absence gives 0. That value, the flag and
     * data_source (default "") are passed to addOption.
     */
    public final void prepareOptions(JsonObject result, Boolean isPreparedData) {

        long lastEntranceSpend = 0L;
        if (result.get("options").getAsJsonObject().has("neo_network_duration")) {
            lastEntranceSpend = Long.parseLong(result.get("options").getAsJsonObject().get("neo_network_duration").getAsString());
        }
        addOption(lastEntranceSpend, "network_duration");
        addOption(isPreparedData, "is_prepared_data");

        String dataSource = result.get("options").getAsJsonObject().has("data_source") ? result.get("options").getAsJsonObject().get("data_source").getAsString() : "";
        addOption(dataSource,"data_source");
    }

    /**
     * The caller's casts depend on the fixed array order: Integer code, String message, JsonObject
     * data.
     */
    public static Object[] parseResponse(JsonObject response) {
        // A missing code defaults to 502.
        int code = response.has("code") ? response.get("code").getAsInt() : 502;
        String message = (response.has("message") ? response.get("message") != null ? response.get("message").toString() : "" : "");
        // A data member that is missing or not an object becomes a fresh empty JsonObject, so
        // callers always get a non-null object.
        JsonObject data = response.has("data") && response.get("data").isJsonObject() ? response.getAsJsonObject("data") : new JsonObject();
        return new Object[]{code, message, data};
    }
}
