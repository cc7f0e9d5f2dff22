/*
 * A bridge method turns a page's request description into a call on CommonRequestRetrofitService
 * and reports the outcome through a BridgeCallback. networkRequest normalizes the URL, headers,
 * timeout and body, then picks a JSON or form body from the content-type header before sending.
 * RequestCallback shapes the response headers, cookies, status and body into one JSON string.
 * Results for operation ids other than MSI_OPERATION_ID are reported as failures.
 */
package com.meituan.android.recce.common.bridge.request;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.common.bridge.request.exception.RecceRequestException;
import com.sankuai.meituan.retrofit2.NameValuePair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RecceGeneralNetworkRequestApi extends BaseBridge {

    @RecceInterface(
            paramsList = {"url", "params", "headers", "config", "config.timeout", "config.enable_shark", "method"},
            resultList = {}
    )
    public void networkRequest(String url, JsonElement params, JsonObject headers, JsonObject config, Integer method, final BridgeCallback callback) {
        // A primitive params is taken as JSON text and parsed, so a string holding {"a":1} becomes
        // that object before body handling.
        if (params instanceof JsonPrimitive) {
            params = new JsonParser().parse(params.getAsString());
        }
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail("request path is null");
            }
            return;
        }
        String targetUrl = url;
        // Relative paths are prefixed with a fixed base host; an absolute http or https URL is
        // used as given.
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            targetUrl = "https://pay.example" + url;
        }
        // Header values are flattened to strings: null becomes "", arrays and objects become their
        // JSON text, and primitives become their string form.
        final Map<String, String> header = new HashMap<String, String>();
        if (headers != null) {
            for (Map.Entry<String, JsonElement> entry : headers.entrySet()) {
                JsonElement jsonElement = entry.getValue();
                if (jsonElement instanceof JsonNull) {
                    header.put(entry.getKey(), "");
                    continue;
                }

                if (jsonElement instanceof JsonArray || jsonElement instanceof JsonObject) {
                    header.put(entry.getKey(), jsonElement.toString());
                } else {
                    header.put(entry.getKey(), jsonElement.getAsString());
                }
            }
        }

        long timeout = -1L;
        if (config != null) {
            // Timeout arrives in seconds and is converted to milliseconds, so 1.5 gives 1500. Zero
            // or a negative value leaves -1, and setTimeout is then not called.
            double timeoutParam = config.get("timeout").getAsFloat();
            if (timeoutParam > 0) {
                timeout = (long) (timeoutParam * 1000.0);
            }
        }
        // Defaults to true when no config is given; with a config, the enableShark key is read.
        boolean enableShark = true;
        if (config != null) {
            enableShark = config.get("enableShark").getAsBoolean();
        }
        String contentType = "";
        // Header names are matched ignoring case, and if several match, the last one seen wins.
        if (header.entrySet() != null) {
            for (Iterator it = header.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry item = (Map.Entry) it.next();
                if (((String) item.getKey()).equalsIgnoreCase("content-type")) {
                    contentType = (String) item.getValue();
                }
            }
        }
        CommonRequestRetrofitService.Builder builder = CommonRequestRetrofitService.newBuilder(new RequestCallback(callback));
        builder.init();
        builder.setEnableShark(enableShark);
        builder.setUrl(targetUrl);
        builder.setHeaders(header);
        builder.setMethod(method);
        // A content type containing application/json sends params as a JSON body. Anything else
        // sends form fields, which requires params to be a JSON object when present.
        if (contentType.contains("application/json")) {
            builder.setJsonBody(params);
        } else {
            // Form values are flattened by the same rules as headers, and a null params gives an
            // empty form.
            Map<String, String> bodyParams = new HashMap<String, String>();
            if (params != null) {
                for (Map.Entry<String, JsonElement> entry : params.getAsJsonObject().entrySet()) {
                    JsonElement jsonElement = entry.getValue();
                    if (jsonElement instanceof JsonNull) {
                        bodyParams.put(entry.getKey(), "");
                        continue;
                    }

                    if (jsonElement instanceof JsonArray || jsonElement instanceof JsonObject) {
                        bodyParams.put(entry.getKey(), jsonElement.toString());
                    } else {
                        bodyParams.put(entry.getKey(), jsonElement.getAsString());
                    }
                }
            }
            builder.setFormParams(bodyParams);
        }
        if (timeout > 0) {
            builder.setTimeout(timeout);
        }
        // send is called last, after every builder setting, and RequestCallback receives the
        // result.
        builder.send();
    }

    /**
     * Adapts request results into the string replies a BridgeCallback expects; with a null
     * callback, both kinds of result are dropped.
     */
    public static class RequestCallback implements RecceRequestCallback<String> {
        private BridgeCallback callback;

        public RequestCallback(final BridgeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestFail(int operationId, RecceRequestException exception) {
            if (callback == null) {
                return;
            }

            exception.getMessage();

            // Only the MSI operation id produces the detailed failure object with statusCode, msg,
            // header, cookie and data; any other id fails with a message naming the tag.
            if (operationId == MSI_OPERATION_ID) {
                JsonObject resultObj = new JsonObject();
                resultObj.addProperty("statusCode", exception.getCode());
                resultObj.addProperty("msg", exception.getMsg());
                JsonObject customHeaders = getHeaderJsonObject(exception.getHeaders());
                JsonArray cookieArray = getCookie(customHeaders);
                resultObj.add("header", customHeaders);
                resultObj.add("cookie", cookieArray);
                resultObj.addProperty("data", exception.getResponse());
                callback.onFail(resultObj.toString());
            } else {
                callback.onFail("unkonw tag; tag=" + operationId);
            }
        }

        @Override
        public void onRequestSucc(int operationId, List<NameValuePair> headers, int statusCode, String result) {
            if (callback == null) {
                return;
            }
            JsonObject customHeaders = getHeaderJsonObject(headers);
            JsonArray cookieArray = getCookie(customHeaders);
            JsonObject resultObj = new JsonObject();
            resultObj.addProperty("data", result);
            resultObj.add("header", customHeaders);
            resultObj.add("cookie", cookieArray);
            resultObj.addProperty("statusCode", statusCode);
            if (operationId == MSI_OPERATION_ID) {
                callback.onSuccess(resultObj.toString());
            } else {
                callback.onFail("unkonw tag; tag=" + operationId);
            }
        }

        /**
         * Looks up Set-Cookie by its exact name. An array from repeated headers is returned as it
         * is, a single value is wrapped in a one-element array, and absence gives an empty array.
         */
        private JsonArray getCookie(JsonObject headers) {
            JsonArray cookieArray = new JsonArray();
            if (headers.has("Set-Cookie")) {
                if (headers.get("Set-Cookie").isJsonArray()) {
                    cookieArray = headers.get("Set-Cookie").getAsJsonArray();
                } else {
                    cookieArray.add(headers.get("Set-Cookie").getAsString());
                }
            }
            return cookieArray;
        }

        /**
         * Repeated header names collapse into an array in arrival order: Set-Cookie a then b gives
         * ["a","b"], and a third value c is appended to make ["a","b","c"].
         */
        private JsonObject getHeaderJsonObject(List<? extends NameValuePair> headers) {
            JsonObject obj = new JsonObject();
            if (headers != null && headers.size() > 0) {
                for (NameValuePair nameValuePair : headers) {
                    if (!obj.has(nameValuePair.getName())) {
                        obj.addProperty(nameValuePair.getName(), nameValuePair.getValue());
                    } else {
                        if (obj.get(nameValuePair.getName()).isJsonArray()) {
                            obj.get(nameValuePair.getName()).getAsJsonArray().add(nameValuePair.getValue());
                        } else {
                            JsonElement element = obj.remove(nameValuePair.getName());
                            String firstValue = element.getAsString();
                            JsonArray array = new JsonArray();
                            array.add(firstValue);
                            array.add(nameValuePair.getValue());
                            obj.add(nameValuePair.getName(), array);
                        }
                    }
                }
            }
            return obj;
        }
    }

    /**
     * The only operation id that RequestCallback treats as its own.
     */
    private static final int MSI_OPERATION_ID = 11189196;
}
