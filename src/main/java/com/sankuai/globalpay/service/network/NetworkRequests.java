/*
 * Sends a POST with a JSON body through the network service of the current Neo framework context
 * and reports the result to the callback.
 */
package com.sankuai.globalpay.service.network;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.base.service.NeoNetworkService;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.registry.net.ResponseCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * [功能描述：封装网络访问。]
 */
public final class NetworkRequests {
    /**
     * The service is cast to NeoNetworkService, and the first and third arguments are passed as
     * null.
     */
    public static void sendRequest(@Nullable String url, @Nullable JsonObject body, @NotNull ResponseCallback callback) {
        ((NeoNetworkService) NeoFramework.getContext().getYodaAction().getServices())
                .requestPost(null, url, null, body, callback);
    }
}
