/*
 * Prepares each Rx request before sending it. It adds a form Content-Type when none is set, copies
 * the tracked parameters from NetworkParams into headers, and points the request at the host
 * FailoverManager resolves for its URL. All changes go onto one builder, and the built request is
 * sent once.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;
import com.sankuai.sailor.infra.base.network.NetworkParams;
import com.sankuai.sailor.infra.base.network.retrofit.failover.FailoverManager;
import com.sankuai.sailor.infra.base.network.util.HeaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 补充默认请求头与参数，并按 failover 结果替换域名
 */
public final class HostFailoverRxInterceptor implements RxInterceptor {

    @Override
    public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
        Request request = chain.request();
        Request.Builder requestBuilder = request.z();
        String originUrl = request.N();
        Uri currentUri = Uri.parse(originUrl);

        // Header checks read the original request's headers, so headers added in this method are
        // not seen by later checks.
        if (!HeaderUtils.hasHeader("Content-Type", request.n())) {
            requestBuilder.addHeaders("Content-Type", "application/x-www-form-urlencoded");
        }

        // 构建参数
        ArrayList<Map<String, String>> trackedParams = new ArrayList<>();
        trackedParams.add(NetworkParams.buildTrackedParams(currentUri.toString()));

        // Header
        HashMap<String, String> headers = request.n();

        // Entries with an empty value, or whose key is already a header, are skipped, so headers
        // the caller set take precedence.
        for (Map<String, String> params : trackedParams) {
            if (params == null || params.isEmpty()) {
                continue;
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!(TextUtils.isEmpty(value) || HeaderUtils.hasHeader(key, headers))) {
                    requestBuilder.addHeaders(key, value);
                }
            }
        }

        // When FailoverManager returns the same host, the URL is kept; a different host is applied
        // through ipUrl.
        String host = currentUri.getHost();
        String replaceHost = FailoverManager.getInstance().resolveHost(host);

        if (!TextUtils.equals(host, replaceHost)) {
            // 仅替换域名，其他部分保持原样
            requestBuilder.ipUrl(originUrl.replaceFirst(host, replaceHost));
        }

        Request newRequest = requestBuilder.build();

        return chain.proceed2(newRequest);
    }
}
