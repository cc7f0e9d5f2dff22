/*
 * During container init, produces a response for the configured nsf key, either directly from a
 * preset JSON string or by sending a network request with a callback built here. sendNsfResponse
 * wraps the code, message, options and data into one JSON object. It caches that object in the
 * bridge's data container under "nsf_response_data_" plus the key. It then passes the object to
 * any ResponseCallback already stored under "nsf_request_callback_" plus the key.
 */
package com.meituan.android.internationalBase.neo.base.plugin.command;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.base.service.NetworkServiceImpl;
import com.meituan.android.internationalBase.neo.framework.compat.ContainerParams;
import com.meituan.android.internationalBase.neo.framework.context.AppContext;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.protocol.callback.ResponseCallback;
import com.meituan.android.internationalBase.neo.protocol.config.NSFConfig;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.ContainerLifeCycleAdapter;
import com.meituan.android.internationalBase.neo.protocol.services.NetworkService;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

/**
 * Neo 容器生命周期观察者
 */
public final class NsfContainerObserver extends ContainerLifeCycleAdapter {

    @Override
    public void onInit(BridgeContext bridgeContext) {
        AppContext appContext = bridgeContext.getAppContext();
        ContainerParams params = bridgeContext.getParams();
        NSFConfig nsfConfig = (NSFConfig) params.getPluginConfig("nsf");
        String nsf = nsfConfig.getNsf();
        // An empty nsf key means no preset handling, no request and no log line.
        if (TextUtils.isEmpty(nsf)) {
            return;
        }
        appContext.getServiceManager().getLogger().l("#start nsf=" + nsf, "NSFPlugin");
        // A preset response skips the network entirely: it is reported as code 200 with an empty
        // message and data_source "preset" in options.
        if (!TextUtils.isEmpty(nsfConfig.getNsfResponse())) {
            JsonObject data = GlobalJsonUtils.fromJson(nsfConfig.getNsfResponse(), JsonObject.class);
            JsonObject options = new JsonObject();
            options.addProperty("data_source", "preset");
            sendNsfResponse(bridgeContext, nsf, 200, "", options, data);
            return;
        }
        JsonObject options = null;
        // Request options come from the nsfParams JSON when it is present. An empty string, or a
        // parse result of null, leaves a fresh empty object. container_nsf=1 is then added in
        // every case.
        if (!TextUtils.isEmpty(nsfConfig.getNsfParams())) {
            options = GlobalJsonUtils.fromJson(nsfConfig.getNsfParams(), JsonObject.class);
        }
        if (null == options) {
            options = new JsonObject();
        }
        options.addProperty("container_nsf", 1);
        NetworkService services = appContext.getServiceManager().getNetworkService();
        NsfRequestCallback callback = new NsfRequestCallback(this, bridgeContext, nsf);
        ((NetworkServiceImpl) services).sendRequest(bridgeContext, nsf, null, options, callback);
    }

    /**
     * Null options or data become empty objects, so the stored result always has code, message,
     * options and data. The result is stored before the callback is invoked, so code inside
     * onResponse that reads the data container already sees the entry. When no callback is
     * registered, the result stays only in the container.
     */
    public static void sendNsfResponse(BridgeContext bridgeContext, String str, int i, String str2, JsonObject jsonObject, JsonObject jsonObject2) {
        JsonObject jsonObject3 = new JsonObject();
        jsonObject3.addProperty("code", Integer.valueOf(i));
        jsonObject3.addProperty("message", str2);
        if (null == jsonObject) {
            jsonObject3.add("options", new JsonObject());
        } else {
            jsonObject3.add("options", jsonObject);
        }
        if (null == jsonObject2) {
            jsonObject3.add("data", new JsonObject());
        } else {
            jsonObject3.add("data", jsonObject2);
        }
        bridgeContext.getDataContainer().put("nsf_response_data_" + str, jsonObject3);
        Object callback = bridgeContext.getDataContainer().get("nsf_request_callback_" + str);
        if (callback instanceof ResponseCallback) {
            ((ResponseCallback) callback).onResponse(jsonObject3);
        }
        bridgeContext.getAppContext().getServiceManager().getLogger().l("#start nsf response", "NSFPlugin");
    }
}
