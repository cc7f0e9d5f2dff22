package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.sailor.baseline.BaselineState;

import rx.Observable;

/**
 * The last of the app's NV interceptors, as BaselineInterceptor is of the OkHttp ones: makes sure
 * the baseline is initialized before each request goes further down the chain, and passes the
 * request on unchanged.
 */
public final class TailRxInterceptor implements RxInterceptor {

    @Override
    public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
        BaselineState.ensureInitialized();
        return chain.proceed2(chain.request());
    }
}
