/*
 * Builds one OkHttp request from the call's "url", "method" and "params" and sends it
 * asynchronously on the client kept by RequestJSHandler. The JS answer comes later from that
 * client's callback, not from exec. Every "params" value is turned to text with optString, so a
 * nested object or array is sent as its JSON text.
 */
package com.meituan.android.mrn.module.jshandler;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN.mapi: an API request whose "params" go into the query for GET and into a form body for
 * POST; the response body is handed back as JSON.
 */
public class MapiRequestJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        JSONObject args = jsBean().argsJson;
        String url = args != null ? args.optString("url") : null;
        // A missing args object, or a missing or empty "url", ends the call here with an error and
        // sends nothing; args is only read further after this check.
        if (TextUtils.isEmpty(url)) {
            jsCallbackErrorMsg("url is empty");
            return;
        }
        // Any method other than POST (case ignored), including an absent one, is sent as GET; for
        // example "put" becomes a GET with its params in the query.
        boolean post = "POST".equalsIgnoreCase(args.optString("method", "GET"));
        JSONObject params = args.optJSONObject("params");
        Request.Builder builder = new Request.Builder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    form.add(key, params.optString(key));
                }
            }
            // A POST with no params still sends a form body, an empty one.
            builder.url(url).post(form.build());
        } else {
            // Params are appended to any query the URL already has, so "a?x=1" with {"y":2} gives
            // "a?x=1&y=2"; an existing key is not replaced but repeated.
            Uri.Builder uri = Uri.parse(url).buildUpon();
            if (params != null) {
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    uri.appendQueryParameter(key, params.optString(key));
                }
            }
            builder.url(uri.build().toString());
        }
        // The client is the static one in RequestJSHandler, so both handlers share its connection
        // pool, timeouts and interceptors.
        RequestJSHandler.client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                jsCallbackErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read before the status check so that an error callback carries
                    // the server's text; string() consumes the body.
                    String text = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        jsCallbackError(response.code(), text);
                        return;
                    }
                    JSONObject result = new JSONObject();
                    // An empty body becomes {} under "data"; a body that is not a JSON object
                    // throws JSONException, which the catch below reports.
                    result.put("data", TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text));
                    jsCallback(result);
                } catch (JSONException e) {
                    jsCallbackErrorMsg(e.getMessage());
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return for a failed status.
                    response.close();
                }
            }
        });
    }
}
