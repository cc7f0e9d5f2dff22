/*
 * Forwards the web page's "network" bridge call as a POST through the environment's network
 * service. It returns 201 "pending" with an empty object straight away, and NetworkCallback
 * delivers the real response later.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.base.service.NetworkServiceImpl;
import com.meituan.android.internationalBase.neo.framework.NeoEnvironment;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.bridge.NeoBridge;
import com.meituan.android.internationalBase.neo.protocol.services.NetworkService;

public class NetworkBridgeCommand extends NeoBridge {
    public static final int NO_ERROR_CODE = 0;

    @Override
    public final @NonNull String getAction() {
        return "network" ;
    }

    @Override
    public final JsonObject handle(BridgeContext context, JsonObject payload) {
        // path is required, since get returns null when it is missing. headers and params may be
        // absent and are then passed on as null.
        String path = payload.get("path").getAsString();
        JsonObject headers = payload.getAsJsonObject("headers");
        JsonObject params = payload.getAsJsonObject("params");

        NetworkService networkService = NeoEnvironment.getInstance().getServiceManager().getNetworkService();
        ((NetworkServiceImpl) networkService).doPost(context, path, headers, params, new NetworkCallback(this));

        return buildResponse(new JsonObject(), "pending", 201);

    }
}
