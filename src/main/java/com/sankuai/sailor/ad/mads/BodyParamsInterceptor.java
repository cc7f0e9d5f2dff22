/*
 * Rewrites each outgoing request body by appending the common parameters from the static
 * MadsManager.taskConfig, then passes the rebuilt request down the chain. MadsInitializer adds it
 * only when that config was already set, so it relies on MadsManager.init having stored the config
 * first.
 */
package com.sankuai.sailor.ad.mads;

import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class BodyParamsInterceptor implements com.sankuai.meituan.retrofit2.Interceptor {

    @Override
    public final com.sankuai.meituan.retrofit2.raw.RawResponse intercept(com.sankuai.meituan.retrofit2.Interceptor.Chain chain) throws IOException {
        com.sankuai.meituan.retrofit2.RetrofitRequest request = chain.request();
        RetrofitRequest.Builder builder = request.newBuilder();

        RequestBody oldBody = request.body();

        RequestBody newBody;
        // Without a config, the rebuilt request carries no body at all, rather than the original
        // one.
        if (MadsManager.taskConfig == null) {
            newBody = null;
        } else {
            // The original body followed by the configured parameters as "&key=value" pairs
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (oldBody != null) {
                oldBody.writeTo(stream);
            }
            StringBuilder params = new StringBuilder();
            // Each entry starts with '&'. An original body "x=0" plus entries a=1 and b=2 gives
            // "x=0&a=1&b=2"; with no original body the result starts with '&'. Keys and values are
            // appended without encoding.
            for (Map.Entry<String, String> entry : MadsManager.taskConfig.getCommonHeaders().entrySet()) {
                params.append("&");
                params.append(entry.getKey());
                params.append("=");
                params.append(entry.getValue());
            }
            stream.write(params.toString().getBytes());
            stream.close();
            byte[] bytes = stream.toByteArray();
            // The new body reuses the original body's content type.
            newBody = com.sankuai.meituan.retrofit2.f0.c(oldBody.contentType(), bytes);
        }

        builder.body(newBody);
        return chain.proceed(builder.build());
    }
}
