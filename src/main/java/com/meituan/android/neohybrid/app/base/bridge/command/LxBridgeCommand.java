/*
 * Forwards an analytics event from the web side to the framework's analytics service. handle reads
 * category, page_info_key, log_type, val_cid and val_bid as strings, plus the val_lab and tag
 * objects. It then calls logEvent on the service cast to AnalyticsReporter and replies 200.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.app.base.service.AnalyticsReporter;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;
import com.meituan.android.neohybrid.protocol.services.ServiceProvider;

public class LxBridgeCommand extends NeoBridge {

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        ServiceProvider serviceProvider = context.getFramework().getServices().getAnalyticsService();
        // All five string fields must be present: get returns null for an absent key, and
        // getAsString on that throws before any reply is built.
        String category = requestData.get("category").getAsString();
        String pageInfoKey = requestData.get("page_info_key").getAsString();
        String evType = requestData.get("log_type").getAsString();
        String cid = requestData.get("val_cid").getAsString();
        String bid = requestData.get("val_bid").getAsString();
        // val_lab and tag may be absent, in which case getAsJsonObject yields null and null is
        // passed on to logEvent.
        JsonObject valLab = requestData.getAsJsonObject("val_lab");
        JsonObject tag = requestData.getAsJsonObject("tag");
        ((AnalyticsReporter) serviceProvider).logEvent(context, category, pageInfoKey, evType, cid, bid, valLab, tag);
        return buildResponse(null, "", 200);
    }

    @Override
    @NonNull
    public final String getBridgeName() {
        return "lx";
    }

}
