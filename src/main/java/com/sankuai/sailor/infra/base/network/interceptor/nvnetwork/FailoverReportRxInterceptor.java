/*
 * Attaches a FailoverReportCallback for the request to its response stream. The callback runs for
 * each emitted response, and errors skip it because only doOnNext is used.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;

import rx.Observable;

/**
 * 将请求结果上报给 FailoverManager，供其更新域名的可用状况
 */
public final class FailoverReportRxInterceptor implements RxInterceptor {

    @Override
    public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
        Request request = chain.request();

        return chain.proceed2(request).doOnNext(new FailoverReportCallback(request));
    }
}
