/*
 * Returns stored network data to the web side under the bridge name nsf, or defers the reply when
 * no data is stored yet. handle looks up nsf_response_data_ plus nsf_path in the NeoContainer.
 * When it finds a JsonObject, fillOptions copies its options into the reply extras and
 * parseResponse splits it into code, message and data for an immediate reply. On a miss, handle
 * registers an NsfCallback and answers 201 pending.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.framework.container.NeoContainer;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;

public class NSFBridgeCommand extends NeoBridge {

    public static final int DEFAULT_FLAG = 0;

    @Override
    @NonNull
    public final String getBridgeName() {
        return "nsf";
    }

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        // nsf_path must be present, or getAsString on null throws. A present but empty path gives
        // 400.
        String path = requestData.get("nsf_path").getAsString();
        if (TextUtils.isEmpty(path)) {
            return buildResponse(null, "Bad Request", 400);
        } else {
            NeoContainer neoContainer = context.getContainer();
            Object result = neoContainer.get("nsf_response_data_" + path);
            if (result instanceof JsonObject) {
                // 填充options
                JsonObject responseData = (JsonObject) result;
                fillOptions(responseData, true);

                // The array order is fixed: index 0 holds the Integer code, 1 the message String
                // and 2 the data JsonObject. The casts below depend on this order.
                Object[] results = parseResponse(responseData);
                int code = (int) results[0];
                String message = (String) results[1];

                return buildResponse((JsonObject) results[2], message, code);
            } else {
                // Stores a callback bound to this bridge under a key built from the prefix and the
                // path, so the pending request for that path can be completed later.
                neoContainer.put(androidx.constraintlayout.core.motion.key.a_2.d("nsf_request_callback_", path), new NsfCallback(this));
                return buildResponse(null, "pending", 201);
            }
        }
    }

    /**
     * Falls back to 502 when code is absent, to "" when message is absent, and to an empty object
     * when data is absent or not an object. For example, {"code":0,"data":[]} gives [0, "", {}].
     * The message is taken as the element's toString text.
     */
    public static Object[] parseResponse(JsonObject response) {
        return new Object[] {
                response.has("code") ? response.get("code").getAsInt() : 502,
                (response.has("message") && response.get("message") != null ? response.get("message").toString() : ""),
                (response.has("data") && response.get("data").isJsonObject()) ? response.getAsJsonObject("data") : new JsonObject()
        };
    }

    /**
     * Unlike the static version in DocPrefetchBridge, this writes extras on the bridge through
     * putExtra and leaves responseData unchanged. responseData must hold an options object.
     * neo_network_duration must parse as a long: "120" gives 120L, a missing value counts as 0,
     * and a non-numeric value throws NumberFormatException.
     */
    public final void fillOptions(JsonObject responseData, Boolean prepared) {
        putExtra(Long.parseLong(responseData.get("options").getAsJsonObject().has("neo_network_duration")
                        ? responseData.get("options").getAsJsonObject().get("neo_network_duration").getAsString()
                        : "0"),
                "network_duration");
        putExtra(prepared, "is_prepared_data");
        putExtra(responseData.get("options").getAsJsonObject().has("data_source") ?
                responseData.get("options").getAsJsonObject().get("data_source").getAsString() : "", "data_source");
    }
}
