/*
 * Handles the JS bridge call named pay_component_bridge. Each payload goes straight to the
 * PayComponentHandler stored under pay_component_handler. If no handler is stored yet, the payload
 * is appended to a list under pay_component_callback_data_list, which
 * PayMachComponent.onPayFinished later replays and removes.
 */
package com.sankuai.globalpay.launcher.preorder;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;

import java.util.ArrayList;
import java.util.List;

public class PayComponentBridgeCommand extends NeoBridge {
    @Override
    public final JsonObject handle(NeoFrameworkContext context, JsonObject data) {
        // PayMachComponent.updateAttribute writes this key once it has acquired its Neo container.
        Object stored = context.getFrameworkContainer().get("pay_component_handler");
        if (stored instanceof PayComponentHandler) {
            ((PayComponentHandler) stored).onCallbackData(data);
        } else {
            // No handler registered yet: keep the data until the component picks it up.
            stored = context.getFrameworkContainer().get("pay_component_callback_data_list");
            // The first queued payload creates and stores the list, so later payloads append to
            // the same list in arrival order.
            List pendingList;
            if (stored instanceof List) {
                pendingList = (List) stored;
            } else {
                pendingList = new ArrayList();
                context.getFrameworkContainer().put("pay_component_callback_data_list", pendingList);
            }

            pendingList.add(data);
        }

        this.sendResult(null, null, 200);
        return this.buildResponse(null, null, 201);
    }

    @Override
    @NonNull
    public final String getBridgeName() {
        return "pay_component_bridge";
    }
}
