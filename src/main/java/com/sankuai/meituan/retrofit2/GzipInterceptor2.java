/*
 * Interceptor that gzips request bodies before they are sent and marks them with a
 * Content-Encoding header.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public final class GzipInterceptor2 implements Interceptor {
    @Override
    public final RawResponse intercept(Interceptor.Chain chain) throws IOException {
        RetrofitRequest retrofitRequest = chain.request();
        // Requests without a body pass through unchanged, as do ones that already declare an
        // encoding, which keeps a body from being compressed twice.
        if (retrofitRequest.body() == null || retrofitRequest.header("Content-Encoding") != null) {
            return chain.proceed(retrofitRequest);
        }
        RetrofitRequest.Builder builder = retrofitRequest.newBuilder();
        builder.header("Content-Encoding", "gzip");
        builder.body(new GzipRequestBody(retrofitRequest.body()));
        return chain.proceed(builder.build());
    }
}
