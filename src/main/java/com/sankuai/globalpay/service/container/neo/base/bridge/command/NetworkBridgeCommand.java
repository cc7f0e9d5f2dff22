/*
 * Forwards a page's POST request to the network service. handle reads path, headers and params,
 * takes the service from the framework's global context, and passes it a NetworkResultCallback
 * built around this bridge. It answers 201 "pending" with an empty data object and does not wait
 * for the request.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.base.service.NeoNetworkService;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;
import com.sankuai.globalpay.service.container.neo.protocol.services.ServiceMarker;

/**
 * network Bridge
 */
public class NetworkBridgeCommand extends NeoBridge {
    public static final int DEFAULT_FLAG = 0;

    @NonNull
    @Override
    public final String getBridgeName() {
        return "network";
    }

    @Override
    public final JsonObject handle(@Nullable NeoFrameworkContext context, JsonObject data) {
        // path must be present. A missing headers or params gives null from getAsJsonObject and is
        // passed on as is.
        String path = data.get("path").getAsString();
        JsonObject headers = data.getAsJsonObject("headers");
        JsonObject params = data.getAsJsonObject("params");


        // The service comes from the global framework context, not from the per-call context. It
        // is cast to NeoNetworkService, so it must be that type, while the per-call context still
        // goes to requestPost.
        ServiceMarker networkService =
                NeoFramework.getContext().getYodaAction().getServices(); //NOSONAR
        NetworkResultCallback callback = new NetworkResultCallback(this);
        ((NeoNetworkService) networkService).requestPost(context, path, headers, params, callback);

        return buildResponse(new JsonObject(), "pending", 201);
    }



}
