/*
 * Interceptor that logs the request URL and the value of request.c("mtgsig") to LogCenter at debug
 * level, then passes the request unchanged to chain.a and returns its result.
 */
package com.sankuai.meituan.mapfoundation.starship;

import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;

import java.io.IOException;

public final class LoggingInterceptor implements Interceptor {
    @Override
    public final com.sankuai.meituan.retrofit2.raw.c intercept(Interceptor.a_2 chain) throws IOException {
        e0 request = chain.request();
        LogCenter.debug("url: " + request.l());
        LogCenter.debug("mtgsig: " + request.c("mtgsig"));
        return chain.a(request);
    }
}
