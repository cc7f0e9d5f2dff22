/*
 * Interceptor that negotiates gzip on the caller's behalf. It adds Accept-Encoding: gzip when
 * allowed, sends the request down the chain, and inflates the response only when it added that
 * header itself, so callers who set their own encoding get the body untouched.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.ext.ExtConfig;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public final class GzipInterceptor implements Interceptor {
    @Override
    public final RawResponse intercept(Chain chain) throws IOException {
        RetrofitRequest originalRequest = chain.request();
        RetrofitRequest request = originalRequest;
        int mode = ExtConfig.mode;
        boolean hasInsertedGzipHeader = false;
        // 仅在调用方未指定 Accept-Encoding 且不是 Range 请求时自动加上 gzip
        if (originalRequest.header("Accept-Encoding") == null && originalRequest.header("Range") == null) {
            RetrofitRequest.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.addHeader("Accept-Encoding", "gzip");
            hasInsertedGzipHeader = true;
            request = requestBuilder.build();
        }

        RawResponse rawResponse = chain.proceed(request);
        // All three must hold: the header was inserted here, Content-Encoding equals gzip in any
        // letter case, and the d.f check on the response and request method passes; otherwise the
        // raw response is returned as is.
        if (hasInsertedGzipHeader
                && "gzip".equalsIgnoreCase(com.google.android.datatransport.cct.d.e("Content-Encoding", rawResponse.headers()))
                && com.google.android.datatransport.cct.d.f(rawResponse, request.method())) {
            return decompress(rawResponse);
        }
        return rawResponse;
    }

    /**
     * 包装为 {@code gzip} 解压的响应。
     *
     */
    private RawResponse decompress(RawResponse rawResponse) {
        String url = rawResponse.url();
        String reason = rawResponse.reason();
        int code = rawResponse.code();
        Headers headers;
        {
            Headers.Builder builder = Headers.fromList(rawResponse.headers()).newBuilder();
            // Both headers describe the compressed bytes and would be wrong once the body is
            // inflated, which is why the new body's contentLength reports -1.
            builder.removeAll("Content-Encoding");
            builder.removeAll("Content-Length");
            headers = builder.build();
        }
        ErrorBody errorBody = rawResponse.body();
        GzipResponseBody body = new GzipResponseBody(errorBody);
        return new ResponseImpl(url, code, reason, headers, body);
    }

}
