/*
 * Turns a Recce script's analytics call into one JSON payload and sends it to the "lx" bridge
 * without waiting for a reply. The script always receives the bytes of "1" at once, whatever the
 * bridge does.
 */
package com.sankuai.globalpay.service.container.neo.recce.customapi;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.recce.bridge.RecceInterface;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.base.bridge.NeoBridgeLoader;

public final class LxReportApi extends BaseCustomApi {
    public LxReportApi(NeoFrameworkContext neoFrameworkContext) {
        super(neoFrameworkContext);
    }

    @RecceInterface(paramsList = {"log_type", "cid", "bid", "page_info_key", "val_lab", "tag", "category"}, resultList = {})
    public byte[] reportLx(String str, String str2, String str3, String str4, JsonObject jsonObject, JsonObject jsonObject2, String str5) {
        // The result of the logger's f() is compared with "Sailor" below to choose a default
        // category.
        String f = NeoFramework.getContext().getLogger().f();
        JsonObject jsonObject3 = new JsonObject();
        // Only an empty or null category with that logger value falls back to forex_pay; any other
        // category is sent as given.
        if (TextUtils.isEmpty(str5) && "Sailor".equals(f)) {
            str5 = "forex_pay";
        }
        jsonObject3.addProperty("category", str5);
        jsonObject3.addProperty("log_type", str);
        jsonObject3.addProperty("page_info_key", str4);
        // The script's cid and bid travel under the keys val_cid and val_bid.
        jsonObject3.addProperty("val_cid", str2);
        jsonObject3.addProperty("val_bid", str3);
        jsonObject3.add("val_lab", jsonObject);
        jsonObject3.add("tag", jsonObject2);
        ((NeoBridgeLoader) NeoFramework.getContext().getBridge()).loadBridge("lx").invoke(this.context, "", jsonObject3.toString(), null);
        return "1".getBytes();
    }
}
