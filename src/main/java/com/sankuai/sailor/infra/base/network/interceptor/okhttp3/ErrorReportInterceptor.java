/*
 * Reports requests that fail with an exception further down the OkHttp chain, then rethrows that
 * exception unchanged; responses that come back normally are returned without any reporting here.
 */
package com.sankuai.sailor.infra.base.network.interceptor.okhttp3;

import com.meituan.passport.oversea.monitor.module.s;
import com.sankuai.sailor.infra.base.network.cat.CatNetError;
import com.sankuai.sailor.infra.base.network.cat.CatReporter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络监控
 */
public final class ErrorReportInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long timestamp = System.currentTimeMillis();
        // A request without a body counts as size 0; OkHttp gives -1 for an unknown body length,
        // which is passed on as is.
        int reqSize = (request.body() == null) ? 0 : (int) request.body().contentLength();
        String url = request.url().toString();

        try {
            return chain.proceed(request);
        } catch (Exception e) {
            int errCode = CatNetError.getErrorCode(e);
            // Milliseconds from the start stamp to the failure, reported together with a response
            // size of 0.
            int parseTime = (int) (System.currentTimeMillis() - timestamp);
            // log rep result
            s.k(url);
            CatReporter.getInstance().reportUrl(url, timestamp, errCode, reqSize, 0, parseTime);
            throw e;
        }
    }
}
