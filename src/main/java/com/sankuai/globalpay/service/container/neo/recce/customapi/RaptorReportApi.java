/*
 * Forwards a metric report from a Recce script to the "raptor" bridge as one JSON object of name,
 * tags and values. No callback is passed, and the script always gets the bytes of "1" back.
 */
package com.sankuai.globalpay.service.container.neo.recce.customapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.recce.bridge.RecceInterface;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.base.bridge.NeoBridgeLoader;

public final class RaptorReportApi extends BaseCustomApi {
    public RaptorReportApi(NeoFrameworkContext neoFrameworkContext) {
        super(neoFrameworkContext);
    }

    @RecceInterface(paramsList = {"tags", "name", "values"})
    public byte[] reportRaptor(JsonObject jsonObject, String str, JsonArray jsonArray) {
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("name", str);
        jsonObject2.add("tags", jsonObject);
        // The values array and the tags object are nested as JSON, not flattened to strings.
        jsonObject2.add("values", jsonArray);
        ((NeoBridgeLoader) NeoFramework.getContext().getBridge()).loadBridge("raptor").invoke(this.context, "", jsonObject2.toString(), null);
        return "1".getBytes();
    }
}
