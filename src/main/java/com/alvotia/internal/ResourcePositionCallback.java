/*
 * Two-role adapter. As a resource event callback it forwards each event to a view model manager
 * together with the downstream callback it holds, and as a deferred task it delivers an info
 * request to a provider.
 */
package com.alvotia.internal;

import com.sankuai.sailor.market.marketing.resourcePosition.sdk.ResourcePositionViewModelManager;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.inteface.ResourceEventCallback;

import java.util.Map;

import org.json.JSONObject;

public final class ResourcePositionCallback implements DeferredTask, ResourceEventCallback {
    public final Object target;
    public final Object argument;

    public ResourcePositionCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onEvent(String event, Map params, JSONObject data) {
        // The order changes here: the JSON data is passed before the params map.
        ResourcePositionViewModelManager.forwardDataChange((ResourcePositionViewModelManager) target,
                (ResourceEventCallback) argument, event, data, params);
    }

    @Override
    public void run() {
        // In this role, target must be an InfoRequest and argument a DeferredInfoProvider.
        DeferredInfoProvider.deliver((InfoRequest) target, (DeferredInfoProvider) argument);
    }
}
