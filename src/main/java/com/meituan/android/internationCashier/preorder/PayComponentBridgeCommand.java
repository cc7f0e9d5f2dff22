/*
 * Handles the web page's "pay_component_bridge" call by passing its JSON params to the
 * PayComponentHandler stored in the bridge context's data container. When no handler is stored
 * yet, the params are appended to a list kept in the same container under
 * "pay_component_callback_data_list".
 */
package com.meituan.android.internationCashier.preorder;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;

import java.util.ArrayList;
import java.util.List;

public class PayComponentBridgeCommand extends NeoBridge {
    /**
     * bridge 名称
     */
    @NonNull
    @Override
    public final String getAction() {
        return "pay_component_bridge";
    }

    @Override
    public final JsonObject handle(BridgeContext bridgeContext, JsonObject params) {
        // The handler is found by key on each call, so once something is stored under
        // "pay_component_handler", later calls reach it directly.
        Object componentHandler = bridgeContext.getDataContainer().get("pay_component_handler");
        if (componentHandler instanceof PayComponentHandler) {
            ((PayComponentHandler) componentHandler).onCallbackData(params);
        } else {
            // 尚无 handler 时先缓存数据
            Object callbackDataList = bridgeContext.getDataContainer().get("pay_component_callback_data_list");
            List<JsonObject> callbackList;
            // Reuses the stored list so that calls arriving before a handler keep their order. The
            // first such call creates the list and stores it.
            if (callbackDataList instanceof List) {
                callbackList = (List<JsonObject>) callbackDataList;
            } else {
                callbackList = (List) new ArrayList<JsonObject>();
                bridgeContext.getDataContainer().put("pay_component_callback_data_list", callbackList);
            }
            callbackList.add(params);
        }
        // Replies asynchronously with code 200 and also returns a response with code 201, whether
        // the params were delivered or queued.
        replyAsync(null, null, 200);
        return buildResponse(null, null, 201);
    }
}
