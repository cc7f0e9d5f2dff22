package com.dianping.nvnetwork;

import rx.Observable;

/**
 * 拦截器回调
 *
 */
public interface RxInterceptor {

    /**
     * @param request 拦截器链
     * @return 回调
     */
    Observable<HttpResponse2> intercept(Chain request);

    interface Chain {
        Request request();

        // 把请求交给后续的责任链
        Observable<HttpResponse2> proceed2(Request request);
    }
}
