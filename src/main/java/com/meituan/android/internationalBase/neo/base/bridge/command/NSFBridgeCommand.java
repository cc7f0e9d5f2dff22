/*
 * Answers the web page's "nsf" bridge call from the shared DataContainer, much as
 * DocPrefetchBridge does for documents. If a response for the requested path is already stored,
 * reportOptions records its timing, extractResponse splits it into code, message and data, and
 * these are returned at once. If not, an NsfResponseCallback is stored under the matching callback
 * key and the call answers 201 "pending". Unlike DocPrefetchBridge, the callback is placed with
 * put, and the options are recorded on the bridge through addOption rather than written back into
 * the data.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.container.DataContainer;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;

public class NSFBridgeCommand extends NeoBridge {

    public static final int NO_ERROR_CODE = 0;

    @Override
    public final @NonNull String getAction() {
        return "nsf";
    }

    @Override
    public final JsonObject handle(BridgeContext context, JsonObject payload) {
        // nsf_path must be present; only its emptiness is checked here.
        final String nsfPath = payload.get("nsf_path").getAsString();
        if (TextUtils.isEmpty(nsfPath)) {
            return buildResponse(null, "Bad Request", 400);
        }

        DataContainer dataContainer = context.getDataContainer();
        // Stored responses are keyed by "nsf_response_data_" plus the path. The pending callback
        // uses "nsf_request_callback_" plus the same path.
        Object value = dataContainer.get("nsf_response_data_" + nsfPath);
        if (value instanceof JsonObject) {
            JsonObject data = (JsonObject) value;
            reportOptions(data, true);
            @SuppressWarnings("ConstantConditions") Object[] nsfResponse = extractResponse(data);
            int code = (int) nsfResponse[0];
            String message = (String) nsfResponse[1];
            data = (JsonObject) nsfResponse[2];
            return buildResponse(data, message, code);
        } else {
            dataContainer.put("nsf_request_callback_" + nsfPath, new NsfResponseCallback(this));
            return buildResponse(null, "pending", 201);
        }
    }

    /**
     * Returns a three-element array in fixed order: Integer code (502 by default), String message
     * ("" by default) and JsonObject data (a new empty object unless "data" is an object). handle
     * reads these back by position and casts them.
     */
    public static Object[] extractResponse(JsonObject nsfResponse) {
        int code = 502;
        String message = "";
        JsonObject data = new JsonObject();
        if (nsfResponse.has("code")) {
            code = nsfResponse.get("code").getAsInt();
        }
        if (nsfResponse.has("message") && nsfResponse.get("message") != null) {
            // toString gives the JSON form of the element, so a message of ok comes out with its
            // quotes, as "\"ok\"".
            message = nsfResponse.get("message").toString();
        }
        if (nsfResponse.has("data") && nsfResponse.get("data").isJsonObject()) {
            data = nsfResponse.getAsJsonObject("data");
        }

        return new Object[] {code, message, data};
    }

    /**
     * Requires data to have an "options" object. neo_network_duration is parsed as a long with "0"
     * as default, so a non-numeric value throws NumberFormatException. It is recorded as
     * "network_duration" together with is_prepared_data and data_source, which defaults to "".
     */
    public final void reportOptions(JsonObject data, Boolean preparedData) {
        addOption(Long.parseLong(data.get("options").getAsJsonObject().has("neo_network_duration")? data.get("options").getAsJsonObject().get("neo_network_duration").getAsString() : "0"), "network_duration");
        addOption(preparedData, "is_prepared_data");
        addOption(data.get("options").getAsJsonObject().has("data_source")? data.get("options").getAsJsonObject().get("data_source").getAsString() : "", "data_source");
    }
}
