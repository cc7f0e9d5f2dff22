package com.sankuai.sailor.knb.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.data.prefetch.protocol.IMtPrefetcher;
import com.meituan.android.data.prefetch.protocol.InMemoryResponse;
import com.meituan.android.data.prefetch.protocol.PrefetchRequest;
import com.meituan.android.data.prefetch.protocol.PrefetchResponse;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the data requests that a web page's prefetch config names, before the page asks for them.
 */
public final class SailorPreFetcher implements IMtPrefetcher {
    public static final OkHttpClient client = new OkHttpClient();
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Each condition entry, other than needCommonParams, must equal the page url's query
     * parameter of the same name. No condition always passes.
     */
    @Override
    public boolean checkCondition(Map<String, Object> params, String key) {
        if (params == null || params.isEmpty()) {
            return true;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        Uri uri = Uri.parse(key);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if ("needCommonParams".equals(entry.getKey())) {
                continue;
            }
            String value = uri.getQueryParameter(entry.getKey());
            if (!TextUtils.equals(value, String.valueOf(entry.getValue()))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getBusiness() {
        return "sailor";
    }

    /**
     * The request starts at once on the prefetch pool; its body is read into memory.
     */
    @Override
    public Future<PrefetchResponse> sendRequest(final PrefetchRequest request) {
        return executor.submit(new Callable<PrefetchResponse>() {
            @Override
            public PrefetchResponse call() throws Exception {
                Uri.Builder url = Uri.parse(request.url).buildUpon();
                if (request.params != null) {
                    for (Object entry : request.params.entrySet()) {
                        Map.Entry e = (Map.Entry) entry;
                        url.appendQueryParameter(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
                Request.Builder builder = new Request.Builder().url(url.build().toString());
                if (request.headers != null) {
                    for (Object entry : request.headers.entrySet()) {
                        Map.Entry e = (Map.Entry) entry;
                        builder.header(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
                if ("POST".equalsIgnoreCase(request.method)) {
                    String body = request.body == null ? "" : request.body;
                    builder.post(RequestBody.create(body, MediaType.parse("application/json; charset=utf-8")));
                }
                try (Response response = client.newCall(builder.build()).execute()) {
                    ResponseBody body = response.body();
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    String contentType = response.header("Content-Type");
                    return new InMemoryResponse(contentType, new ByteArrayInputStream(bytes));
                }
            }
        });
    }
}
