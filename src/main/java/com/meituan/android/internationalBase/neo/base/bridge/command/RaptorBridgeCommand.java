/*
 * Handles the "raptor" bridge action by turning the request's name, string tags and first numeric
 * value into one metric report sent through ReportBuilder, then answering with status 200 and an
 * empty message.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.report.type.ReportBuilder;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;

import java.util.HashMap;
import java.util.Map;

public class RaptorBridgeCommand extends NeoBridge {
    @Override
    public final JsonObject handle(BridgeContext bridgeContext, JsonObject jsonObject) {
        // The request must carry "name", "tags" and "values"; if any is absent the Gson calls
        // below get null and the handler throws instead of answering.
        String name = jsonObject.get("name").getAsString();
        JsonObject asJsonObject = jsonObject.getAsJsonObject("tags");
        HashMap hashMap = new HashMap();
        // Each tag value is read as a string, so {"page":"home"} becomes page -> "home"; a nested
        // object or array as a tag value makes getAsString throw.
        for (Map.Entry<String, JsonElement> entry : asJsonObject.entrySet()) {
            hashMap.put(entry.getKey(), entry.getValue().getAsString());
        }
        JsonArray asJsonArray = jsonObject.get("values").getAsJsonArray();
        // only the first entry of "values" is reported
        Float value = null;
        // An empty "values" array leaves value null, so the report is still sent, only without a
        // value; for [1.5, 3] the value is 1.5.
        if (asJsonArray != null && !asJsonArray.isEmpty()) {
            value = Float.valueOf(asJsonArray.get(0).getAsFloat());
        }
        ReportBuilder builder = ReportBuilder.create();
        builder.setContext(bridgeContext);
        builder.setName(name);
        builder.setValues(hashMap);
        builder.setValue(value);
        builder.send();
        // The response is built right after send() returns and does not report whether the metric
        // was delivered.
        return buildResponse(null, "", 200);
    }

    @Override
    @NonNull
    public final String getAction() {
        return "raptor";
    }
}
