/*
 * Lets the web side send a POST request through the framework's network service. handle reads
 * path, headers and params and passes them, with a NetworkCallback bound to this bridge, to
 * requestPost on the service cast to NetworkServiceImpl. It then replies 201 pending with an empty
 * data object, and the real result comes back through the callback.
 */
package com.meituan.android.neohybrid.app.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.neohybrid.app.base.service.NetworkServiceImpl;
import com.meituan.android.neohybrid.framework.NeoFramework;
import com.meituan.android.neohybrid.framework.context.NeoContext;
import com.meituan.android.neohybrid.protocol.bridge.NeoBridge;
import com.meituan.android.neohybrid.protocol.services.NetworkService;

public class NetworkBridgeCommand extends NeoBridge {

    public static final int DEFAULT_FLAG = 0;

    @Override
    @NonNull
    public final String getBridgeName() {
        return "network";
    }

    @Override
    public final JsonObject handle(NeoContext context, JsonObject requestData) {
        // path is required, since an absent key makes getAsString throw. headers and params may be
        // absent and are then passed on as null.
        String path = requestData.get("path").getAsString();
        JsonObject headers = requestData.getAsJsonObject("headers");
        JsonObject params = requestData.getAsJsonObject("params");

        // The service comes from the NeoFramework singleton, not from context.getFramework() as in
        // the analytics bridges.
        NetworkService networkService = NeoFramework.getInstance().getServices().getNetworkService();
        NetworkCallback callback = new NetworkCallback(this);
        ((NetworkServiceImpl) networkService).requestPost(context, path, headers, params, callback);

        return buildResponse(new JsonObject(), "pending", 201);
    }

}
