/*
 * Pairs an HttpRequest2 with the interceptor chain it was read from, so a NetworkExecutor can send
 * that request, or a changed one, onward by calling proceed. Each proceed call builds a fresh
 * chain request from the argument, not from the stored field. It then converts the chain's result
 * into an HttpResponse2 the same way fromRetrofitResponse does.
 */
package com.sankuai.globalpay.adapter.keeta.network;

import com.sankuai.globalpay.service.registry.net.HttpRequest2;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.raw.c;

import java.io.IOException;

/**
 * 该类是对请求的封装. 便于拦截器处理时可以重新发起请求.
 */
public final class RequestRetrier {

    public final HttpRequest2 request;
    public final Interceptor.a_2 chain;

    public RequestRetrier(HttpRequest2 request, Interceptor.a_2 chain) {
        this.request = request;
        this.chain = chain;
    }

    public HttpRequest2 getRequest() {
        return request;
    }

    public HttpResponse2 proceed(HttpRequest2 request) throws IOException {
        Interceptor.a_2 chain = this.chain;

        // The builder comes from the chain's current request. Only the argument's URL, headers,
        // method and body are applied onto it, plus the timeout below.
        e0.a_2 requestBuilder = chain.request().i();
        requestBuilder
                .j(request.getUrl())
                .e(RetrofitInfraNetworkClient.toRetrofitHeaders(request.getHeaders()))
                .f(request.getMethod())
                .b(RetrofitInfraNetworkClient.toRequestBody(request.getBody()));

        // A negative timeout leaves whatever the chain's request already had. For example, -1 is
        // skipped, while 0 or 5000 is applied.
        if (request.getTimeoutMs() >= 0) {
            requestBuilder.i(request.getTimeoutMs());
        }

        c rr = chain.a(requestBuilder.c());

        HttpResponse2.ResponseBuilder builder = new HttpResponse2.ResponseBuilder();
        builder.setUrl(rr.url());
        builder.setStatusCode(rr.code());
        builder.setMessage(rr.reason());
        builder.setHeaders(RetrofitInfraNetworkClient.convertHeaders(rr.headers()));

        m0 errorBody = rr.body();
        // With no body, neither body text nor error message is set on the response.
        if (errorBody != null) {
            builder.setBody(errorBody.q());
            builder.setErrorMessage(errorBody.d());
        }

        return builder.build();
    }
}
