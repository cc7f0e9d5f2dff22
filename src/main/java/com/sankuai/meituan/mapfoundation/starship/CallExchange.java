/*
 * Carries one intercepted call for StarShipInterceptor and its StarShipExecutor. It snapshots the
 * incoming request as a RequestInfo; executeRequest rebuilds the request from an edited
 * RequestInfo, sends it on through the interceptor chain, and stores the chain's result in
 * rawResponse. buildRawResponse turns the executor's HttpResponse2 back into the raw type the
 * chain returns and seeds its builder from rawResponse, so any executeRequest call should come
 * before it.
 */
package com.sankuai.meituan.mapfoundation.starship;

import android.net.Uri;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

public final class CallExchange {

    public final RequestInfo requestInfo;

    /**
     * Null until executeRequest runs, and buildRawResponse passes whatever it holds, null
     * included, to its builder.
     */
    public com.sankuai.meituan.retrofit2.raw.c rawResponse;

    public final Interceptor.a_2 interceptorChain;

    public e0 request;

    public CallExchange(e0 request, Interceptor.a_2 chain) {
        this.request = request;
        this.interceptorChain = chain;
        this.requestInfo = new RequestInfo(request);
    }

    public final RequestInfo getRequestInfo() {
        return this.requestInfo;
    }

    public final com.sankuai.meituan.retrofit2.raw.c buildRawResponse(HttpResponse2 response) {
        com.sankuai.meituan.retrofit2.raw.c previousResponse = rawResponse;
        // The builder is seeded with the last chain response, and then only the code, the headers
        // and, when present, the body are set from response.
        com.sankuai.meituan.retrofit2.raw.c.a_2 responseBuilder = new com.sankuai.meituan.retrofit2.raw.c.a_2(previousResponse);
        responseBuilder.d(response.code());
        Iterator headerKeys = response.getHeaders().keySet().iterator();
        while (headerKeys.hasNext()) {
            String s = (String) headerKeys.next();
            responseBuilder.g(s);
            responseBuilder.a(s, (String) response.getHeaders().get(s));
        }
        if (response.body() != null) {
            // The wrapper is created only for a non-null body, because every ResponseBodyWrapper
            // method dereferences response.body().
            responseBuilder.b(new ResponseBodyWrapper(response));
        }
        return responseBuilder.c();
    }

    /**
     * 用 requestInfo 中的请求头、查询参数和请求体重建请求，并交给拦截链继续执行。
     */
    public final HttpResponseImpl executeRequest(RequestInfo requestInfo) throws IOException {
        e0 originalRequest = this.request;
        e0.a_2 requestBuilder = originalRequest.i();
        Iterator keys = requestInfo.getHeaders().keySet().iterator();
        while (keys.hasNext()) {
            String headerKey = (String) keys.next();
            requestBuilder.g(headerKey);
            requestBuilder.a(headerKey, (String) requestInfo.getHeaders().get(headerKey));
        }
        // The original query string is cleared and rebuilt only from requestInfo's queryParams, so
        // form fields that RequestInfo copied into that map are appended to the URL as well.
        Uri.Builder builder = Uri.parse(originalRequest.l()).buildUpon().clearQuery();
        keys = requestInfo.getQueryParams().keySet().iterator();
        while (keys.hasNext()) {
            String queryKey = (String) keys.next();
            builder.appendQueryParameter(queryKey, (String) requestInfo.getQueryParams().get(queryKey));
        }
        requestBuilder.j(builder.toString());
        if (requestInfo.getBody() != null) {
            try {
                // The body is written to bytes through BodyWriter and rebuilt with f0.c and the
                // original content type.
                ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();
                requestInfo.getBody().writeTo2(bodyStream);
                byte[] bodyBytes = bodyStream.toByteArray();
                requestBuilder.b(com.sankuai.meituan.retrofit2.f0.c(requestInfo.getBody().getContentType(), bodyBytes));
                bodyStream.close();
            } catch (IOException e) {
                // 请求体写出失败时不替换请求体
            }
        }
        // The rebuilt request replaces the field, so later reads of request see the edited
        // version.
        this.request = requestBuilder.c();
        this.rawResponse = interceptorChain.a(this.request);
        HttpResponse2 response = new HttpResponseImpl(this.rawResponse);
        return (HttpResponseImpl) response;
    }
}
