/*
 * Adds each configured net flag from MadsManager.taskConfig as a request header, then forwards the
 * request. MadsInitializer registers it only when that flag map is non-empty.
 */
package com.sankuai.sailor.ad.mads;

import com.sankuai.meituan.retrofit2.RetrofitRequest;

import java.io.IOException;
import java.util.Map;

public final class DefaultParamsInterceptor implements com.sankuai.meituan.retrofit2.Interceptor {

    @Override
    public final com.sankuai.meituan.retrofit2.raw.RawResponse intercept(com.sankuai.meituan.retrofit2.Interceptor.Chain chain) throws IOException {
        com.sankuai.meituan.retrofit2.RetrofitRequest request = chain.request();
        RetrofitRequest.Builder builder = request.newBuilder();

        // The config is read without a null check, so it must be set before any request runs.
        for (Map.Entry<String, String> entry : MadsManager.taskConfig.getNetFlags().entrySet()) {
            String key = entry.getKey();
            // A header already on the request wins: the flag is skipped rather than added as a
            // second value.
            if (request.header(key) != null) {
                continue;
            }
            String value = entry.getValue();
            builder.addHeader(key, value);
        }

        return chain.proceed(builder.build());
    }
}
