/*
 * Turns the network service's answer for a prefetched document into a stored result through
 * DocPrefetchContainerObserver.saveResponse, keyed by the URL given at construction. onResponse
 * stores a 200 with the parsed JSON body as data and the network duration header as options. A
 * non-200 status, a null body or a parse failure in onResponse, and every call of onFailure, store
 * a 502 with empty options and data.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.registry.net.HttpHeader;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;
import com.sankuai.globalpay.service.registry.net.ResponseCallback;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.util.List;

/**
 * 文件预加载请求回调: stores the prefetched document's answer for the page, as NSF's callback
 * does for its request.
 */
public final class DocPrefetchCallback implements ResponseCallback {

    public final NeoFrameworkContext context;

    /**
     * This URL, not the one actually requested, builds the storage keys, so it must equal the URL
     * the reader of the result looks up.
     */
    public final String url;

    public DocPrefetchCallback(NeoFrameworkContext context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onResponse(HttpResponse2 res) {
        int resultCode = res.getStatusCode();
        String resultMessage = res.getMessage();
        String resultBody = res.getBody();
        // Success needs status 200 and a body that parses; anything else becomes a 502.
        if (resultCode == 200 && resultBody != null) {
            try {
                // A body that fails to parse throws into the catch below, so control falls through
                // to the 502 save.
                JsonObject dataObj = GlobalJsonUtils.fromJson(resultBody, JsonObject.class);
                String duration = "0";
                // The first header named exactly "neo_network_duration" wins; without one the
                // stored duration stays "0".
                List<HttpHeader> headers = res.getHeaders();
                for (int i = 0; i < headers.size(); i++) {
                    if ("neo_network_duration".equals(headers.get(i).getName())) {
                        duration = headers.get(i).getValue();
                        break;
                    }
                }
                JsonObject optionsObj = new JsonObject();
                optionsObj.addProperty("neo_network_duration", duration);
                DocPrefetchContainerObserver.saveResponse(context, url, 200, resultMessage, optionsObj, dataObj);
                // Returning here keeps the 502 save below from running and overwriting the success
                // just stored.
                return;
            } catch (Exception e) {
                // 解析失败时按错误响应处理
            }
        }
        // For example, a 404 with message "Not Found" is stored with code 502 and message
        // "responseCode=404;message=Not Found".
        DocPrefetchContainerObserver.saveResponse(context, url, 502,
                "responseCode=" + resultCode + ";message=" + resultMessage, null, null);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The throwable's message, which may be null, becomes the stored message.
        DocPrefetchContainerObserver.saveResponse(context, url, 502, throwable.getMessage(), null, null);
    }
}
