/*
 * At container init, issues the configured nsf request or serves a preset response, then publishes
 * the result through the framework container. sendNsfResponse builds an object with code, message,
 * options and data and stores it under "nsf_response_data_" plus the nsf name. If a
 * JsonResultCallback is already stored under "nsf_request_callback_" plus the name, that callback
 * is called at once. Network replies come back through NSFResponseCallback, which calls
 * sendNsfResponse with the same layout.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.base.service.NeoNetworkService;
import com.sankuai.globalpay.service.container.neo.framework.context.ContextComponents;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.callback.JsonResultCallback;
import com.sankuai.globalpay.service.container.neo.protocol.config.NSFConfig;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleAdapter;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

/**
 * nsf 接口预请求插件
 *
 * 配置了 nsf 时发起请求，支持自定义请求参数；配置了预置响应时直接返回预置数据，结果写入容器并回调
 *
 */
public final class NSFLifecycleObserver extends ContainerLifecycleAdapter {

    @Override
    public final void onInit(NeoFrameworkContext neoFrameworkContext) {
        ContextComponents contextComponents = neoFrameworkContext.getComponents();
        // Requires an NSFConfig stored under "nsf"; another type fails the cast.
        NSFConfig nsfConfig = (NSFConfig) neoFrameworkContext.getCameraInternal().getConfig().getPluginConfig("nsf");
        final String nsf = nsfConfig.getNsf();
        // With an empty or null nsf name nothing is requested and nothing is stored.
        if (!TextUtils.isEmpty(nsf)) {
            contextComponents.getYodaAction().getMrnLogger()
                    .j("#start nsf=" + nsf, new String[]{"NSFPlugin"});
            // A preset response skips the network entirely and is delivered as code 200, empty
            // message and data_source "preset".
            if (!TextUtils.isEmpty(nsfConfig.getNsfResponse())) {
                JsonObject resObj = GlobalJsonUtils.fromJson(nsfConfig.getNsfResponse(), JsonObject.class);
                JsonObject optionsObj = new JsonObject();
                optionsObj.addProperty("data_source", "preset");
                sendNsfResponse(neoFrameworkContext, nsf, 200, "", optionsObj, resObj);
                return;
            }
            // Empty params text yields null here; a parse that returns null is caught by the next
            // check too.
            JsonObject params = TextUtils.isEmpty(nsfConfig.getNsfParams()) ? null :
                    GlobalJsonUtils.fromJson(nsfConfig.getNsfParams(), JsonObject.class);
            if (params == null) {
                params = new JsonObject();
            }
            // Every request carries container_nsf = 1; Gson's addProperty replaces an existing
            // key, so {"a":1} becomes {"a":1,"container_nsf":1} and a configured container_nsf is
            // overwritten.
            params.addProperty("container_nsf", 1);
            // getServices must return a NeoNetworkService or the cast throws; the callback holds
            // the context and nsf name so the reply can be stored under the right key.
            NeoNetworkService neoNetworkService = (NeoNetworkService) contextComponents.getYodaAction().getServices();
            neoNetworkService.requestPost(
                    neoFrameworkContext, nsf, null, params,
                    new NSFResponseCallback(this, neoFrameworkContext, nsf));
        }
    }

    public static void sendNsfResponse(NeoFrameworkContext neoFrameworkContext, String nsf,
                                  int code, String message,
                                  JsonObject optionsObj, JsonObject dataObj) {
        // Null options or data are replaced with empty objects, so the stored result always has
        // all four keys.
        JsonObject nsfObj = new JsonObject();
        nsfObj.addProperty("code", code);
        nsfObj.addProperty("message", message);
        if (optionsObj == null) {
            nsfObj.add("options", new JsonObject());
        } else {
            nsfObj.add("options", optionsObj);
        }
        if (dataObj == null) {
            nsfObj.add("data", new JsonObject());
        } else {
            nsfObj.add("data", dataObj);
        }
        // The result is stored before any callback runs, so a callback reading the container sees
        // it; a later response for the same name overwrites it.
        neoFrameworkContext.getFrameworkContainer().put("nsf_response_data_" + nsf, nsfObj);
        Object callbackObj =
                neoFrameworkContext.getFrameworkContainer().get("nsf_request_callback_" + nsf);
        // The callback is called but not removed, so each response for this name reaches it again.
        if (callbackObj instanceof JsonResultCallback) {
            JsonResultCallback callback = ((JsonResultCallback) callbackObj);
            callback.onResult(nsfObj);
        }
        com.meituan.android.mrn.util.b logger = neoFrameworkContext.getComponents().getYodaAction().getMrnLogger();
        logger.j("#start nsf response", new String[]{"NSFPlugin"});
    }
}
