/*
 * nvnetwork interceptor that asks CipControlModel whether the request URL is a failover path. If
 * it is, the request is sent on as a copy built with isPostFailOver(true); any other request
 * passes on unchanged.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.sankuai.sailor.infra.base.network.cipcontrol.CipControlModel;

import rx.Observable;

/**
 * cip 降级流程拦截器
 * 根据 CipControlModel 的降级配置，判断具体 api 是否需要进行降级请求
 */
public final class CipControlRxInterceptor implements RxInterceptor {
    @Override
    public Observable<HttpResponse2> intercept(Chain chain) {
        Request request = chain.request();
        // The model is consulted on every request, so its current config decides each call.
        boolean isFallBack = CipControlModel.getInstance().isFailoverPath(request.url());
        if (isFallBack) {
            boolean isPostFallBack = true;
            return chain.proceed2(request.newBuilder().isPostFailOver(isPostFallBack).build());
        }
        return chain.proceed2(request);
    }
}
