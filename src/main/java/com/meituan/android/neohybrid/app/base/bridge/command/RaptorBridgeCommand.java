/*
 * Forwards a named metric, with its tags and values, from the web side to the analytics service.
 * handle reads name, tags and a values array and converts each array entry to a Float in order. It
 * then calls logMetric on the service cast to AnalyticsReporter and replies 200.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.app.base.service.AnalyticsReporter;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;
import com.meituan.android.neohybrid.protocol.services.ServiceProvider;

import java.util.ArrayList;

public class RaptorBridgeCommand extends NeoBridge {

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        ServiceProvider serviceProvider = context.getFramework().getServices().getAnalyticsService();
        String name = requestData.get("name").getAsString();
        JsonObject tags = requestData.getAsJsonObject("tags");
        // values must be a JSON array of entries that convert to float: [1, "2.5"] gives [1.0,
        // 2.5]. Any other entry throws before anything is logged, and an empty array logs an empty
        // list.
        JsonArray jsonArray = requestData.get("values").getAsJsonArray();
        ArrayList<Float> values = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            values.add(jsonArray.get(i).getAsFloat());
        }
        ((AnalyticsReporter) serviceProvider).logMetric(context, name, tags, values);
        return buildResponse(null, "", 200);
    }

    @Override
    @NonNull
    public final String getBridgeName() {
        return "raptor";
    }
}
