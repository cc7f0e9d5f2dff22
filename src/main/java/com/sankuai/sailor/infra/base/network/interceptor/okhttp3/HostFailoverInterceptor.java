/*
 * Rebuilds each request before proceeding: tracked parameters that NetworkParams builds from the
 * full URL become headers, then the host is replaced when FailoverManager resolves it to a
 * different non-empty one.
 */
package com.sankuai.sailor.infra.base.network.interceptor.okhttp3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.sailor.infra.base.network.NetworkParams;
import com.sankuai.sailor.infra.base.network.retrofit.failover.FailoverManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 补充默认请求参数头，并按 failover 结果替换域名（OkHttp 版本）
 */
public final class HostFailoverInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl url = request.url();

        // Tracked params are sent as headers. Entries with an empty value, or whose name already
        // exists as a header, are skipped.
        Map<String, String> params = NetworkParams.buildTrackedParams(url.toString());
        // A null params map adds no headers.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue()) && request.header(entry.getKey()) == null) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        String host = url.host();
        String replaceHost = FailoverManager.getInstance().resolveHost(host);
        // An empty or identical result leaves the URL untouched; e.g. host a.example resolving to
        // b.example sends the same path and query to b.example.
        if (!TextUtils.isEmpty(replaceHost) && !TextUtils.equals(host, replaceHost)) {
            // 仅替换域名，其他部分保持原样
            requestBuilder.url(url.newBuilder().host(replaceHost).build());
        }
        // One proceed call per intercept; an IOException from it reaches the caller unchanged.
        return chain.proceed(requestBuilder.build());
    }
}
