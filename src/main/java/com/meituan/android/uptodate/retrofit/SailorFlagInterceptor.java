/*
 * Adds a fixed header to each request that passes through this interceptor, then continues the
 * chain with the rebuilt request and returns its response unchanged.
 */
package com.meituan.android.uptodate.retrofit;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public final class SailorFlagInterceptor implements Interceptor {
    @Override
    public final RawResponse intercept(Interceptor.Chain chain) throws IOException {
        RetrofitRequest.Builder newBuilder = chain.request().newBuilder();
        newBuilder.addHeader("sailor-net-flag", "MTPT.TF");
        return chain.proceed(newBuilder.build());
    }
}
