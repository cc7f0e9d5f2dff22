/*
 * Injects the common parameters from PayParams.buildParams into outgoing requests, then passes the
 * rebuilt request on. A form body gets the parameters merged into its fields. A JSON object body
 * gets them under an nbParams object, merged with any nbParams already sent.
 */
package com.sankuai.globalpay.service.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.adapter.keeta.network.RequestRetrier;
import com.sankuai.globalpay.service.config.PayParams;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;
import com.sankuai.globalpay.service.registry.net.RequestBody2;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 封装NbParams参数
 **/
public final class NbParamsInterceptor extends AbstractNetInterceptor {
    @Override
    public final HttpResponse2 buildRequest(RequestRetrier requestRetrier) throws IOException {
        HttpRequest2 httpRequest = requestRetrier.getRequest();
        RequestBody2 requestBody2;
        // A request with no body also counts as non-JSON: parseFormBody then yields an empty map,
        // so the new form body holds only the common parameters.
        if (!(RequestBodyUtils.isJsonRequest(httpRequest))) {
            //表单提交
            LinkedHashMap paramsMap = RequestBodyUtils.parseFormBody(httpRequest.getBody());
            // Common parameters overwrite form fields that have the same key.
            paramsMap.putAll(PayParams.buildParams());
            requestBody2 = RequestBodyUtils.buildFormBody(paramsMap);
        } else {
            //json提交
            requestBody2 = httpRequest.getBody();
            // 拿到原来的JSONObject
            JsonElement jsonObject = RequestBodyUtils.parseJsonBody(requestBody2);
            // A JSON body that is not an object, such as an array, is sent unchanged.
            if (jsonObject instanceof JsonObject) {
                JsonObject jsonObject1 = (JsonObject) jsonObject;
                HashMap stringObjectHashMap = new HashMap<>();
                // Common values go in first so the caller's own nbParams entries override them;
                // for example, common {a:1,b:2} with nbParams {b:3} gives {a:1,b:3}.
                stringObjectHashMap.putAll(PayParams.buildParams());
                //尝试读取原来的NbParams
                try {
                    JsonElement nbParamsJson = jsonObject1.get("nbParams");
                    if (nbParamsJson != null && nbParamsJson.isJsonObject()) {
                        Type paramsMapTypeToken = new MapTypeToken().getType();
                        Map user1Opt = (Map) GlobalJsonUtils.fromJson(nbParamsJson, paramsMapTypeToken);
                        if (user1Opt != null) {
                            stringObjectHashMap.putAll(user1Opt);
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading the existing nbParams is dropped, and the common
                    // parameters are still written.
                    e.getMessage();
                }
                JsonElement nbParams = GlobalJsonUtils.toJsonTree(stringObjectHashMap);
                // add replaces any existing nbParams member with the merged object.
                jsonObject1.add("nbParams", nbParams);
                requestBody2 = RequestBodyUtils.buildJsonBody(jsonObject1);
            }
        }
        HttpRequest2.RequestBuilder builder = httpRequest.newBuilder();
        builder.setBody(requestBody2);
        return requestRetrier.proceed(builder.build());
    }
}
