/*
 * Turns the HTTP reply of an nsf request into the result layout that
 * NSFLifecycleObserver.sendNsfResponse stores and delivers. A 200 reply with a body that parses
 * without throwing goes out as code 200 with data_source "network" and the network duration header
 * value. A non-200 status, a null body, a parse exception or a transport failure all go out as
 * code 502 with empty options and data.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin.command;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.registry.net.HttpHeader;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;
import com.sankuai.globalpay.service.registry.net.ResponseCallback;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.util.List;

/**
 * NSF 网关异步接口请求回调
 *
 */
public final class NSFResponseCallback implements ResponseCallback {

    public final NSFLifecycleObserver owner;

    public final NeoFrameworkContext context;

    public final String nsfName;

    public NSFResponseCallback(NSFLifecycleObserver owner, NeoFrameworkContext context, String nsfName) {
        this.owner = owner;
        this.context = context;
        this.nsfName = nsfName;
    }

    @Override
    public final void onResponse(HttpResponse2 res) {
        final int resultCode = res.getStatusCode();
        final String resultMessage = res.getMessage();
        final String resultBody = res.getBody();
        // Both a 200 status and a non-null body are needed; a 200 with a null body falls through
        // to the 502 path.
        if (resultCode == 200 && resultBody != null) {
            try {
                JsonObject dataObj = GlobalJsonUtils.fromJson(resultBody, JsonObject.class);
                List<HttpHeader> headers = res.getHeaders();
                // Stays "0" when no header matches; the name is compared case-sensitively and the
                // first match wins.
                String duration = "0";
                for (int i = 0; i < headers.size(); i++) {
                    if ("neo_network_duration".equals(headers.get(i).getName())) {
                        duration = headers.get(i).getValue();
                        break;
                    }
                }
                JsonObject optionsObj = new JsonObject();
                optionsObj.addProperty("neo_network_duration", duration);
                optionsObj.addProperty("data_source", "network");
                owner.sendNsfResponse(context, nsfName, 200, resultMessage, optionsObj, dataObj);
                return;
            } catch (Exception e) {
                // 解析失败时按错误响应处理
            }
        }
        // For example status 404 with message "Not Found" gives "responseCode=404;message=Not
        // Found"; a 200 whose body failed to parse gives "responseCode=200;…".
        owner.sendNsfResponse(context, nsfName, 502,
                "responseCode=" + resultCode + ";message=" + resultMessage,
                null, null);

    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The throwable's message may be null, which Gson's addProperty stores as JSON null.
        owner.sendNsfResponse(context, nsfName, 502,
                throwable.getMessage(), null, null);
    }

}
