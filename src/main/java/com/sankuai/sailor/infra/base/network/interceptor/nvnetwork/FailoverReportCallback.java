/*
 * Rx callback that passes each response, together with the request it was created for, to
 * FailoverManager.onResponse.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.HttpResponse2;
import com.sankuai.sailor.infra.base.network.retrofit.failover.FailoverManager;

import rx.functions.Action1;

/**
 * FailoverReportRxInterceptor 的回调处理
 */
public final class FailoverReportCallback implements Action1<HttpResponse2> {

    /**
     * Set in the constructor, so each instance reports for one request.
     */
    public final Request request;

    public FailoverReportCallback(Request request) {
        this.request = request;
    }

    @Override
    public void call(HttpResponse2 response) {
        FailoverManager.getInstance().onResponse(request, response);
    }
}
