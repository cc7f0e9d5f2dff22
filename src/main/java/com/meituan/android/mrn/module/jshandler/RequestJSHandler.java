package com.meituan.android.mrn.module.jshandler;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN.request: sends an HTTP request ("url", "method", "headers", "body") and hands back the
 * status code, headers and body text.
 */
public class RequestJSHandler extends BaseJsHandler {
    public static final OkHttpClient client = new OkHttpClient();

    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        String url = args != null ? args.optString("url") : null;
        if (TextUtils.isEmpty(url)) {
            jsCallbackErrorMsg("url is empty");
            return;
        }
        Request request;
        try {
            request = buildRequest(url, args);
        } catch (IllegalArgumentException e) {
            jsCallbackErrorMsg(e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                jsCallbackErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject result = new JSONObject();
                try {
                    result.put("statusCode", response.code());
                    JSONObject headers = new JSONObject();
                    Headers responseHeaders = response.headers();
                    for (String name : responseHeaders.names()) {
                        headers.put(name, responseHeaders.get(name));
                    }
                    result.put("headers", headers);
                    result.put("data", response.body() != null ? response.body().string() : "");
                } catch (JSONException e) {
                    jsCallbackErrorMsg(e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                jsCallback(result);
            }
        });
    }

    /** Builds the request; a body is sent only with methods other than GET and HEAD. */
    public static Request buildRequest(String url, JSONObject args) {
        String method = args.optString("method", "GET").toUpperCase();
        Request.Builder builder = new Request.Builder().url(url);
        JSONObject headers = args.optJSONObject("headers");
        String contentType = "application/json";
        if (headers != null) {
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = headers.optString(key);
                builder.header(key, value);
                if ("content-type".equalsIgnoreCase(key)) {
                    contentType = value;
                }
            }
        }
        RequestBody body = null;
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            Object data = args.opt("body");
            body = RequestBody.create(data != null ? String.valueOf(data) : "", MediaType.parse(contentType));
        }
        return builder.method(method, body).build();
    }
}
