/*
 * Lets a Recce script make a network request through the "network" bridge. CustomApiPackage
 * registers it as networkRequest, so the script-facing name and the bridge name differ.
 */
package com.sankuai.globalpay.service.container.neo.recce.customapi;

import com.alvotia.internal.FlashListSubscriber;
import com.google.gson.JsonObject;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.bridge.RecceInterface;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.base.bridge.NeoBridgeLoader;

public final class NetworkRequestApi extends BaseCustomApi {
    public NetworkRequestApi(NeoFrameworkContext neoFrameworkContext) {
        super(neoFrameworkContext);
    }

    /**
     * Packs path, params and headers into one JSON string for the "network" bridge; the reply
     * reaches bridgeCallback through FlashListSubscriber, as AsyncBridgeApi's does.
     */
    @RecceInterface(paramsList = {"path", "params", "headers", "callback"})
    public void networkRequest(String str, JsonObject jsonObject, JsonObject jsonObject2, BridgeCallback bridgeCallback) {
        JsonObject jsonObject3 = new JsonObject();
        // The bridge receives one JSON string, e.g. {"path":p,"params":{...},"headers":{...}};
        // null params or headers are added as JSON null by Gson.
        jsonObject3.addProperty("path", str);
        jsonObject3.add("params", jsonObject);
        jsonObject3.add("headers", jsonObject2);
        ((NeoBridgeLoader) NeoFramework.getContext().getBridge()).loadBridge("network").invoke(this.context, "", jsonObject3.toString(), new FlashListSubscriber(bridgeCallback));
    }
}
