/*
 * Bridge API that passes page start and end timestamps from the caller to the pay component
 * handler registered in the current activity context. It always answers success with an empty JSON
 * object.
 */
package com.meituan.android.internationCashier.ksi;

import androidx.annotation.UiThread;

import com.google.gson.JsonObject;
import com.meituan.android.internationCashier.preorder.PayComponentHandler;
import com.meituan.android.internationalBase.neo.framework.context.ContextManager;
import com.meituan.android.internationalBase.neo.protocol.context.ActivityContext;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiCallback;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class ReportInfo implements IKsiApi {
    @KsiApiMethod(name = "reportInfo", request = HashMap.class, response = HashMap.class, onUiThread = true, scope = "globalPay")
    @UiThread
    public void reportInfo(HashMap<String, Object> params, KsiCallback callback) {
        ActivityContext activityContext = ContextManager.getActivityContext();
        if (activityContext != null) {
            try {
                // Both timestamps must be present. Values are read through String.valueOf, so a
                // Long 1700000000000 or the string "1700000000000" parses, while a Double prints
                // with a decimal point, fails to parse, and is absorbed by the catch.
                if (params.containsKey("pageStartTimestamp") && params.containsKey("pageEndTimestamp")) {
                    long pageStartTimestamp = Long.parseLong(String.valueOf(params.get("pageStartTimestamp")));
                    long pageEndTimestamp = Long.parseLong(String.valueOf(params.get("pageEndTimestamp")));
                    // isPageStart defaults to false when missing. parseBoolean is true only for
                    // "true" in any letter case, so "1" or "yes" count as false.
                    boolean isPageStart = params.containsKey("isPageStart") && Boolean.parseBoolean(String.valueOf(params.get("isPageStart")));
                    Object component = activityContext.getComponentRegistry().getComponent("pay_component_handler");
                    // The registry lookup may yield another type or nothing; only a
                    // PayComponentHandler receives the timestamps.
                    if (component instanceof PayComponentHandler) {
                        ((PayComponentHandler) component).reportPageTimestamps(pageStartTimestamp, pageEndTimestamp, isPageStart);
                    }
                }
            } catch (Exception e) {}
        }

        // Success is sent even when the context is missing or parsing failed, so callers never see
        // an error from this API.
        HashMap<String, Object> data = new HashMap<>();
        data.put("data", new JsonObject());
        callback.onSuccess(data);
    }
}
