package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.e0;

import rx.Observable;

/**
 * 将请求结果上报给 FailoverManager，供其更新域名的可用状况
 */
public final class FailoverReportRxInterceptor implements RxInterceptor {

    @Override
    public Observable<e0> intercept(RxInterceptor.a_2 chain) {
        Request request = chain.request();

        // Attaches a callback holding the request as it reached this interceptor, so
        // FailoverManager can pair it with the response.
        return chain.a(request).m(new FailoverReportCallback(request));
    }
}
