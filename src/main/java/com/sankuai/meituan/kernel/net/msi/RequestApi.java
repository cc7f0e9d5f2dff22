package com.sankuai.meituan.kernel.net.msi;

import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

/**
 * The MSI "request" API: sends an HTTP request for the container and answers the status code,
 * headers and body. The container sets it up once through init with its user agent, the page's
 * referrer and the interceptors its requests go through.
 */
public class RequestApi implements IMsiApi {
    private volatile boolean initialized;
    private String userAgent;
    private String referrer;
    private boolean sendUserAgent;
    private boolean sendReferrer;
    private OkHttpClient client;

    public boolean isInit() {
        return initialized;
    }

    public synchronized void init(String userAgent, String referrer, boolean sendUserAgent, boolean sendReferrer,
            List<Interceptor> interceptors) {
        this.userAgent = userAgent;
        this.referrer = referrer;
        this.sendUserAgent = sendUserAgent;
        this.sendReferrer = sendReferrer;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        this.client = builder.build();
        this.initialized = true;
    }

    @MsiApiMethod(name = "request", request = RequestParam.class, response = RequestResponse.class)
    public void request(RequestParam param, final ApiCallback callback) {
        if (param == null || TextUtils.isEmpty(param.url)) {
            callback.onError(400, "url is empty", ApiErrors.of(29999));
            return;
        }
        if (!initialized) {
            init("", null, false, false, new ArrayList<Interceptor>());
        }
        String method = TextUtils.isEmpty(param.method) ? "GET" : param.method.toUpperCase();
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(param.url);
        } catch (IllegalArgumentException e) {
            callback.onError(400, "invalid url: " + param.url, ApiErrors.of(29999));
            return;
        }
        String contentType = null;
        if (param.header != null) {
            for (Map.Entry<String, String> entry : param.header.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
                if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    contentType = entry.getValue();
                }
            }
        }
        if (sendUserAgent && !TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        if (sendReferrer && !TextUtils.isEmpty(referrer)) {
            builder.header("Referer", referrer);
        }
        RequestBody body = null;
        if (HttpMethod.permitsRequestBody(method)) {
            body = RequestBody.create(param.data == null ? "" : param.data,
                    MediaType.parse(contentType == null ? "application/json" : contentType));
        }
        builder.method(method, body);
        // The page's timeout is the request's one limit: the client's own 10 s steps do not cut it short.
        OkHttpClient callClient = param.timeout > 0
                ? client.newBuilder().callTimeout(param.timeout, TimeUnit.MILLISECONDS)
                        .connectTimeout(param.timeout, TimeUnit.MILLISECONDS)
                        .readTimeout(param.timeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(param.timeout, TimeUnit.MILLISECONDS).build() : client;
        callClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(500, "request failed: " + e.getMessage(), ApiErrors.of(57998));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RequestResponse result = new RequestResponse();
                result.statusCode = response.code();
                result.header = new HashMap<>();
                for (String name : response.headers().names()) {
                    result.header.put(name, response.header(name));
                }
                result.data = response.body() == null ? "" : response.body().string();
                response.close();
                callback.onSuccess(result);
            }
        });
    }
}
