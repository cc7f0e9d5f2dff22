/*
 * Adapts an HttpResponse2's body to m0 so CallExchange.buildRawResponse can attach it, forwarding
 * b(), d(), p() and close() to contentLength, contentType, source and close, the reverse of
 * ResponseBodyImpl. Each call reads response.body() again.
 */
package com.sankuai.meituan.mapfoundation.starship;

import com.sankuai.meituan.retrofit2.m0;

import java.io.InputStream;

public final class ResponseBodyWrapper extends m0 {
    public final HttpResponse2 response;

    public ResponseBodyWrapper(HttpResponse2 httpResponse2) {
        this.response = httpResponse2;
    }

    @Override
    public final long b() {
        return response.body().contentLength();
    }

    @Override
    public final void close() {
        this.response.body().close();
    }

    @Override
    public final String d() {
        return response.body().contentType();
    }

    @Override
    public final InputStream p() {
        return this.response.body().source();
    }
}
