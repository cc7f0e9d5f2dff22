/*
 * Turns a page's logging request into an Lx report. handle copies category, page_info_key,
 * log_type, val_cid and val_bid, converts val_lab to a map, optionally attaches one tag, and calls
 * fillParams, then answers 200. All five string fields must be present, because they are read with
 * no presence check.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

public class LxBridgeCommand extends NeoBridge {

    @NonNull
    @Override
    public final String getBridgeName() {
        return "lx";
    }

    @Override
    public final JsonObject handle(@Nullable final NeoFrameworkContext context, final JsonObject data) {

        String category = data.get("category").getAsString();
        String pageInfoKey = data.get("page_info_key").getAsString();
        String logType = data.get("log_type").getAsString();
        String valCid = data.get("val_cid").getAsString();
        String valBid = data.get("val_bid").getAsString();
        JsonObject valLab = data.getAsJsonObject("val_lab");
        JsonObject tag = data.getAsJsonObject("tag");

        Lx pb = Lx.create();
        pb.setPageContext(context);
        pb.setCategory(category);
        pb.setPageInfoKey(pageInfoKey);
        // log_type must exactly match the name of an Lx.LogType constant; Enum.valueOf throws
        // IllegalArgumentException for anything else.
        pb.setLogType(Lx.LogType.valueOf(logType));
        pb.setValCid(valCid);
        pb.setValBid(valBid);
        pb.setValLab(GlobalJsonUtils.jsonToMap(valLab));
        // A tag is attached only when it has a non-empty key. A value that is not a JSON object
        // reaches jsonToMap as null; for example, {key:"k", value:"x"} is stored under "k" with
        // the converted null.
        if (tag != null && tag.has("key")) {
            String key = tag.get("key").getAsString();
            if (!key.isEmpty()) {
                JsonObject value = null;
                if (tag.get("value") instanceof JsonObject) {
                    value = tag.getAsJsonObject("value");
                }

                pb.putTag(key, GlobalJsonUtils.jsonToMap(value));
            }
        }

        // fillParams runs only after every setter and the optional tag have been applied.
        pb.fillParams();

        return buildResponse(null, "", 200);
    }

}
