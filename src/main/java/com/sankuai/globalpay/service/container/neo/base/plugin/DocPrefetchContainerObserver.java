package com.sankuai.globalpay.service.container.neo.base.plugin;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.base.config.DocPrefetchConfig;
import com.sankuai.globalpay.service.container.neo.base.service.NeoNetworkService;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.callback.JsonResultCallback;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.ContainerLifecycleAdapter;

import java.util.Map;

/**
 * When enabled, sends one prefetch request of the page document at container init. The result is
 * stored in the framework container under "doc_prefetch_data_" + url, where DocPrefetchBridge
 * reads it, and handed to a callback the bridge left under "doc_prefetch_callback_" + url.
 */
public final class DocPrefetchContainerObserver extends ContainerLifecycleAdapter {

    @Override
    public final void onInit(NeoFrameworkContext context) {
        // Precondition: the config must carry a "doc_prefetch" entry, as NSF's does for "nsf".
        DocPrefetchConfig config = (DocPrefetchConfig) context.getCameraInternal().getConfig().getPluginConfig("doc_prefetch");
        if (!config.isEnableDocPrefetch()) {
            return;
        }
        // The request service takes these options as request headers.
        JsonObject requestOptions = new JsonObject();
        requestOptions.addProperty("timeout", config.getDocPrefetchTimeoutInterval());
        requestOptions.addProperty("cookie", config.getDocPrefetchAllCookies());
        Map<String, String> headers = config.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            JsonObject headerObject = new JsonObject();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headerObject.addProperty(header.getKey(), header.getValue());
            }
            requestOptions.add("headers", headerObject);
        }
        String docUrl = config.getDocPrefetchUrl();
        // For example, "/p?a=1" becomes "/p?a=1&doc_prefetch=1".
        String url = Uri.parse(docUrl).buildUpon().appendQueryParameter("doc_prefetch", "1").toString();
        String requestMethod = config.getDocPrefetchRequestMethod();
        NeoNetworkService networkService = (NeoNetworkService) context.getComponents().getYodaAction().getServices();
        if ("get".equalsIgnoreCase(requestMethod)) {
            networkService.requestGet(context, url, requestOptions, new DocPrefetchCallback(context, docUrl));
        } else if ("post".equalsIgnoreCase(requestMethod)) {
            networkService.requestPost(context, url, requestOptions, null, new DocPrefetchCallback(context, docUrl));
        } else {
            saveResponse(context, docUrl, 502, "request method not support.", null, null);
        }
    }

    /**
     * Stores the response before notifying, so a reader that comes later finds the data and one
     * that registered earlier receives it. Null options or data are stored as empty objects.
     */
    public static void saveResponse(NeoFrameworkContext context, String url, int code, String message,
                                    JsonObject options, JsonObject data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message);
        response.add("options", options == null ? new JsonObject() : options);
        response.add("data", data == null ? new JsonObject() : data);
        context.getFrameworkContainer().put("doc_prefetch_data_" + url, response);
        Object callback = context.getFrameworkContainer().get("doc_prefetch_callback_" + url);
        if (callback instanceof JsonResultCallback) {
            ((JsonResultCallback) callback).onResult(response);
        }
        context.getComponents().getYodaAction().getMrnLogger()
                .j("#saveDocPrefetchResponse", new String[]{"DocPrefetchPlugin"});
    }
}
