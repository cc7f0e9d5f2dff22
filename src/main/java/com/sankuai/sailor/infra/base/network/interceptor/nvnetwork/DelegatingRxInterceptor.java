/*
 * Hands each Rx request to the interceptor from PassportInterceptors when it is enabled and
 * present; otherwise proceeds with the request unchanged.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;
import com.sankuai.sailor.infra.base.network.util.PassportInterceptors;

import rx.Observable;

/**
 * Rx 拦截器的代理实现
 * <p>
 * 开关关闭、代理拦截器不存在或执行出错时，直接放行请求
 */
public final class DelegatingRxInterceptor implements RxInterceptor {

    @Override
    public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
        if (!PassportInterceptors.isEnabled() || PassportInterceptors.getRxInterceptor() == null) {
            return chain.proceed2(chain.request());
        }

        // Only an exception thrown synchronously by the delegate falls back to the original
        // request; errors emitted later through the returned Observable pass through.
        try {
            return PassportInterceptors.getRxInterceptor().intercept(chain);
        } catch (Exception e) {
            return chain.proceed2(chain.request());
        }
    }
}
