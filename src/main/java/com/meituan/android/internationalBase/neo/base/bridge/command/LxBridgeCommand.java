/*
 * Turns the web page's "lx" bridge call into one Lx report and sends it. Field values are copied
 * from the JSON payload onto the report before send is called, and the call then answers 200.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

public class LxBridgeCommand extends NeoBridge {

    @Override
    public final @NonNull String getAction() {
        return "lx";
    }

    @Override
    public final JsonObject handle(BridgeContext context, JsonObject payload) {
        // category, page_info_key, log_type, val_cid and val_bid must all be present as strings.
        // JsonObject.get returns null for a missing member, so the getAsString call that follows
        // would throw.
        String category = payload.get("category").getAsString();
        String pageInfoKey = payload.get("page_info_key").getAsString();
        String logType = payload.get("log_type").getAsString();
        String cid = payload.get("val_cid").getAsString();
        String bid = payload.get("val_bid").getAsString();
        JsonObject lab = payload.getAsJsonObject("val_lab");
        JsonObject tag = payload.getAsJsonObject("tag");

        Lx report = Lx.create();
        report.setContext(context);
        report.setCategory(category);
        report.setPageInfoKey(pageInfoKey);
        // log_type must match an Lx.LogType constant name exactly, because Enum.valueOf throws
        // IllegalArgumentException otherwise.
        report.setLogType(Lx.LogType.valueOf(logType));
        report.setCid(cid);
        report.setBid(bid);
        report.setValues(GlobalJsonUtils.jsonToMap(lab));
        // A tag is added only when its key is a non-empty string. A value that is not a JSON
        // object is passed to jsonToMap as null.
        if (tag != null && tag.has("key")) {
            String key = tag.get("key").getAsString();
            if (!key.isEmpty()) {
                report.addTag(key, GlobalJsonUtils.jsonToMap(tag.get("value") instanceof JsonObject ? tag.getAsJsonObject("value") : null));
            }
        }
        report.send();

        return buildResponse(null ,"", 200);
    }
}
