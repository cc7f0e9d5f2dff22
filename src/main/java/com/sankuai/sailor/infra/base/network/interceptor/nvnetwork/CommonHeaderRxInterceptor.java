/*
 * Adds fixed entries to the headers of each response on the Rx chain after the response returns.
 * network_lib is set to mt-common-net, and tunnel_source is set from getTunnelSource, which
 * returns "sailor", when that value is non-empty.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import android.text.TextUtils;

import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public final class CommonHeaderRxInterceptor implements RxInterceptor {

    private static final String CLIENT = "mt-common-net";

    private static final String TUNNEL_SOURCE_HEADER_NAME = "tunnel_source";

    @Override
    public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
        return chain.proceed2(chain.request()).map(new Func1<HttpResponse2, HttpResponse2>() {
            @Override
            public HttpResponse2 call(HttpResponse2 response) {
                // Writes into the response's own header map. When that map is null, a new map is
                // attached through a rebuilt response, so the puts below land in the response that
                // is returned.
                HashMap<String, String> headers = response.headers();
                if (headers == null) {
                    headers = new HashMap<>();
                    HttpResponse2.Builder builder = response.newBuilder();
                    builder.headers(headers);
                    // 存在 headers 为空的情况，需要产出新的对象
                    response = builder.build();
                }

                headers.put("network_lib", CLIENT);

                String tunnelSource = CommonHeaderRxInterceptor.this.getTunnelSource();
                if (!TextUtils.isEmpty(tunnelSource)) {
                    headers.put(TUNNEL_SOURCE_HEADER_NAME, tunnelSource);
                }

                return response;
            }
        });
    }

    /**
     * 获取隧道来源
     */
    private String getTunnelSource() {
        return "sailor";
    }
}
