/*
 * Helpers that classify, read and rebuild request bodies in JSON or URL-encoded form, used by the
 * interceptors to merge extra parameters into a request.
 */
package com.sankuai.globalpay.service.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.registry.net.FormBody;
import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.RawBody;
import com.sankuai.globalpay.service.registry.net.RequestBody2;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;

public final class RequestBodyUtils {

    /**
     * 判断请求体是否为json类型
     * @param req 请求
     * @return 是否为json请求
     */
    public static boolean isJsonRequest(HttpRequest2 req) {
        // A missing request or a missing body counts as non-JSON.
        if (req != null && req.getBody() != null) {
            RequestBody2 reqb = req.getBody();
            String contentType = reqb.contentType();
            // Any content type containing json matches, such as application/json; charset=UTF-8.
            return contentType != null && contentType.contains("json");
        } else {
            return false;
        }
    }

    /**
     * Json转请求体
     * @param jsonObject json
     * @return 请求体
     */
    public static RawBody buildJsonBody(JsonObject jsonObject) {
        // Returns null when serialization yields null or throws, so callers must handle a missing
        // body.
        RawBody rawBody = null;
        try {
            String json = GlobalJsonUtils.toJson(jsonObject);
            if (json != null) {
                rawBody = new RawBody("application/json; charset=UTF-8", json.getBytes("UTF-8"));
            }
            return rawBody;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 构建表单体
     * @param paramsMap 表单参数
     * @return 表单体
     */
    public static FormBody buildFormBody(@NonNull LinkedHashMap paramsMap) {
        return new FormBody(paramsMap);
    }

    /**
     * 解析请求体为Json
     * @param body 请求体
     * @return json
     **/
    public static JsonElement parseJsonBody(RequestBody2 body) throws IOException {
        return GlobalJsonUtils.requestBodyToJson(body);
    }

    public static LinkedHashMap parseFormBody(RequestBody2 requestBody) throws IOException {
        // A null or empty body gives an empty map, never null.
        LinkedHashMap paramMaps = new LinkedHashMap();
        if (requestBody != null) {
            String bodyStr = new String(requestBody.toBytes(), "UTF-8");
            if (!TextUtils.isEmpty(bodyStr)) {
                String[] key_values = bodyStr.split("&");
                for (String value : key_values) {
                    // A bare "=" pair is skipped.
                    if (!"=".equals(value.trim())) {
                        String[] kvlist = value.split("=");
                        // split drops trailing empty strings, so both "b" and "b=" give key b with
                        // a null value, while "a=1=2" keeps only 1.
                        if (kvlist.length == 1) {
                            paramMaps.put(URLDecoder.decode(kvlist[0]), null);
                        } else {
                            // A repeated key keeps its first position in the map but takes the
                            // last value.
                            paramMaps.put(URLDecoder.decode(kvlist[0]), URLDecoder.decode(kvlist[1]));
                        }
                    }
                }
            }
        }
        return paramMaps;
    }
}
