/*
 * Adapts the dynamic layout engine's HTTP actions to the app's network service. request builds one
 * network request from the URL, query and fields, runs it with an anonymous callback, and reports
 * the answer to the action's callback holder as a JSON object. A body that does not parse as a
 * JSON object, and any network failure, reach the holder through failure, which carries only the
 * status code. The single network service is built from the context at construction and used for
 * every request.
 */
package com.dianping.dataservice.mapi.utils;

import android.content.Context;
import android.net.Uri;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NetworkCallback;
import com.dianping.nvnetwork.Request;
import com.meituan.android.dynamiclayout.controller.http.HttpRequester;
import com.meituan.android.dynamiclayout.controller.http.HttpType;
import com.meituan.android.dynamiclayout.viewmodel.HttpActionModel;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a dynamic layout template's http action through the network service: the query goes on
 * the URL, a POST sends the fields form-encoded, and the JSON answer goes to the action's
 * success or failed event.
 */
public final class MapiHttpRequester implements HttpRequester {

    public final NVDefaultNetworkService networkService;

    public MapiHttpRequester(Context context) {
        this.networkService = new NVDefaultNetworkService.Builder(context).build();
    }

    /**
     * The template model passes its query, its fields and its action arguments, in that order.
     */
    @Override
    public void request(String url, HttpType httpType, HashMap query, HashMap fields, HashMap args,
                        final HttpActionModel.CallbackHolder callback) {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        if (query != null) {
            // Keys and values go through String.valueOf, so a null value is sent as the text
            // "null"; parameters follow the map's iteration order.
            for (Object entry : query.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                uri.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(uri.build().toString());
        if (httpType == HttpType.post) {
            builder.method("POST");
            // An empty Uri builder is used only to form-encode the fields, e.g. {k: "v", n: 1}
            // becomes k=v&n=1, in map order.
            Uri.Builder form = new Uri.Builder();
            if (fields != null) {
                for (Object entry : fields.entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    form.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            String body = form.build().getEncodedQuery();
            builder.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // With no fields the encoded query is null, so an empty body is sent.
            builder.input(new ByteArrayInputStream((body == null ? "" : body).getBytes(StandardCharsets.UTF_8)));
        } else {
            builder.method("GET");
        }
        networkService.exec(builder.build(), new NetworkCallback() {
            @Override
            public void onSuccess(Request request, HttpResponse2 response) {
                byte[] result = response.result();
                try {
                    // A null body becomes "", which JSONObject rejects, so an empty answer or a
                    // top-level JSON array also lands in dispatchFailure.
                    callback.dispatchSuccess(new JSONObject(result == null ? "" : new String(result, StandardCharsets.UTF_8)));
                } catch (JSONException e) {
                    callback.dispatchFailure(failure(response));
                }
            }

            @Override
            public void onFailure(Request request, HttpResponse2 response) {
                callback.dispatchFailure(failure(response));
            }
        });
    }

    /**
     * What a failed action receives: the status code of the answer.
     */
    public static JSONObject failure(HttpResponse2 response) {
        JSONObject result = new JSONObject();
        try {
            result.put("statusCode", response.statusCode());
        } catch (JSONException ignored) {
            // sent without the code
        }
        return result;
    }
}
