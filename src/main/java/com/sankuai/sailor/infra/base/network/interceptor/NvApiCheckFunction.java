/*
 * Rx map step for the nvnetwork check interceptor. For the request it was built with, it looks up
 * a check rule by URL and, when one exists, runs ApiExceptionReporter.checkResponse on the
 * response. It then returns the same response object. Any exception is logged, so the check never
 * replaces or breaks the response.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.sankuai.sailor.infra.base.horn.commonConfig.ApiExceptionReportConfig;

import rx.functions.Func1;

/**
 * API 错误数据检测 Function
 */
public final class NvApiCheckFunction implements Func1 {
    /**
     * The URL is read from this request, since the response object is not used to find a rule.
     */
    public final Request request;

    public NvApiCheckFunction(Request request) {
        this.request = request;
    }

    @Override
    public Object call(Object response) {
        HttpResponse2 httpResponse2 = (HttpResponse2) response;
        try {
            String apiUrl = this.request.url();
            ApiExceptionReportConfig.ApiCheckRule rule = ApiExceptionReporter.findCheckRule(apiUrl);
            if (rule != null) {
                ApiExceptionReporter.checkResponse(apiUrl, httpResponse2, rule);
            }
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("InvalidApiDataInterceptor", "NV checkResponse error: " + e.getMessage(), e);
        }
        return response;
    }
}
