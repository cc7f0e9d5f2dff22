/*
 * Runs HTTP requests for the script bridge and returns the parsed JSON body. request normalizes
 * the params and resolves relative URLs against the ApiManager base URL. It builds a GET or POST
 * call from the Retrofit interface KSIRequestApi and enqueues it, so the callback fires later from
 * the network layer. onResponse turns the JSON body into nested maps through jsonToMap and replies
 * with a map holding "data" and a null "error". onFailure reports the transport error with code
 * 57998.
 */
package com.sankuai.sailor.ksi.runtime.bridge.SOA;

import android.text.TextUtils;

import com.dianping.nvnetwork.util.Logger;
import com.meituan.passport.oversea.network.NetworkEnv;
import com.meituan.passport.oversea.network.api.ApiManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.ksi.runtime.bridge.utils.KSIRequestApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SOANetworkApi implements IKsiApi {

    @KsiApiMethod(name = "requestNetWork", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void request(HashMap<String, Object> params, KsiApiContext callback) {
        String url = params.get("url") != null ? params.get("url").toString() : "";
        // The method is upper-cased so that "post" matches. A missing method means GET.
        String method = params.get("method") != null ? params.get("method").toString().toUpperCase() : "GET";
        // Entries that are not maps become empty maps; the unchecked casts do not verify that the
        // values are strings.
        Map<String, String> args = params.get("params") instanceof Map ? (Map<String, String>) params.get("params") : new HashMap<>();
        Map<String, Object> body = params.get("data") instanceof Map ? (Map<String, Object>) params.get("data") : new HashMap<>();
        Map<String, String> header = params.get("header") instanceof Map ? (Map<String, String>) params.get("header") : new HashMap<>();
        String dataType = params.get("dataType") != null ? params.get("dataType").toString() : "";

        if (TextUtils.isEmpty(url)) {
            callback.onError("url is null", KsiErrors.getCode(29999));
            return;
        }

        // Relative paths are resolved against the configured host
        if (!url.startsWith("http")) {
            // With an activity, the default base URL is used; otherwise it uses the URL for
            // NetworkEnv.get(). For example, "/user/info" becomes host + "/user/info". Because the
            // check is startsWith("http"), https URLs are left unchanged.
            String host = (callback != null && callback.getActivity() != null)
                    ? ApiManager.getInstance().getBaseUrl()
                    : ApiManager.getInstance().getBaseUrlFor(NetworkEnv.get());
            url = host + url;
        }

        KSIRequestApi requestApi = ApiManager.getInstance().getRetrofit().create(KSIRequestApi.class);
        Call<ResponseBody> call;

        // Only GET and POST are accepted. POST with a dataType of "json" in any case uses
        // postWithJson; every other POST uses post. Something like PUT is rejected with code
        // 29999.
        if ("GET".equals(method)) {
            call = requestApi.get(url, args, header);
        } else if ("POST".equals(method)) {
            if ("json".equalsIgnoreCase(dataType)) {
                call = requestApi.postWithJson(url, args, body, header);
            } else {
                call = requestApi.post(url, args, body, header);
            }
        } else {
            callback.onError("Must be get or post method", KsiErrors.getCode(29999));
            return;
        }

        call.enqueue(new com.sankuai.meituan.retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HashMap<String, Object> responseBody = new HashMap<>();
                HashMap<String, Object> data = new HashMap<>();
                // Any throwable here is logged and swallowed, and the reply still succeeds. A body
                // that is not JSON leaves data as an empty map. A non-integer code leaves the
                // parsed map without a "Type" key.
                try {
                    String bodyStr = "";
                    if (response.body() != null) {
                        bodyStr = response.body().string();
                    }
                    Logger.log("SOANetwork.callBackData", "url: " + response.url() + ", body: " + bodyStr);
                    if (bodyStr != null && !bodyStr.isEmpty()) {
                        data = SOANetworkApi.jsonToMap(new JSONObject(bodyStr));
                        Object codeObj = data.get("code");
                        // A missing code counts as 0. For example, {"code":401} gains "Type":"B",
                        // while {"code":"0"} is returned unchanged.
                        int code = codeObj != null ? Integer.parseInt(codeObj.toString()) : 0;
                        if (code != 0) {
                            data.put("Type", "B");
                        }
                    }
                } catch (Throwable t) {
                    Logger.logError("SOANetwork.callBackData", t.getMessage(), t);
                }
                // The "error" key is always present in the reply, set to null.
                responseBody.put("error", null);
                responseBody.put("data", data);
                callback.onSuccess(responseBody);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t.getMessage(), KsiErrors.getCode(57998));
            }
        });
    }

    /**
     * Nested JSONObjects are converted recursively into HashMaps. Other values, including
     * JSONArray and JSONObject.NULL, are stored as they are.
     */
    public static HashMap jsonToMap(JSONObject jsonObj) throws JSONException {
        HashMap map = new HashMap();
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object val = jsonObj.get(key);
            if (val instanceof JSONObject) {
                map.put(key, jsonToMap((JSONObject) val));
            } else {
                map.put(key, val);
            }
        }
        return map;
    }

}
