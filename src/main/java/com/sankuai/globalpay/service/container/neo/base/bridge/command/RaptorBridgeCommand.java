/*
 * Reports a metric. handle reads name, copies tags into a string map, and takes the first entry of
 * values as the metric value. It then fills a MonitorReport from the call context and these
 * fields, calls fillParams and answers 200.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.globalpay.service.report.type.MonitorReport;

import java.util.HashMap;
import java.util.Map;

public class RaptorBridgeCommand extends NeoBridge {

    @NonNull
    @Override
    public final String getBridgeName() {
        return "raptor";
    }

    @Override
    public final JsonObject handle(@Nullable final NeoFrameworkContext context, final JsonObject data) {

        String metricName = data.get("name").getAsString();
        // name, tags and values must be present; tags is iterated with no null check.
        JsonObject tags = data.getAsJsonObject("tags");
        HashMap<String, String> tagMap = new HashMap<>();
        // Each tag value must be convertible by getAsString, so a nested object makes the call
        // throw.
        for (Map.Entry<String, JsonElement> entry : tags.entrySet()) {
            tagMap.put(entry.getKey(), entry.getValue().getAsString());
        }

        JsonArray valueArray = data.get("values").getAsJsonArray();
        Float metricValue = null;
        // Only the first value counts: [3.5, 7] gives 3.5, and an empty array leaves the metric
        // value null.
        if (valueArray != null && valueArray.size() > 0) {
            metricValue = valueArray.get(0).getAsFloat();
        }

        MonitorReport pb = MonitorReport.create();
        pb.collectContext(context);
        pb.setMetricName(metricName);
        pb.putAllParams(tagMap);
        pb.setMetricValue(metricValue);
        pb.fillParams();

        return buildResponse(null, "", 200);
    }

}
