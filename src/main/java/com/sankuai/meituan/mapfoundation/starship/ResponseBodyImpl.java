/*
 * Exposes a raw.c response's body through HttpResponse2.ResponseBody2, calling rawResponse.body()
 * again in each method and mapping contentLength, contentType and source to b(), d() and p().
 * HttpResponseImpl creates it only when that body is non-null.
 */
package com.sankuai.meituan.mapfoundation.starship;

import java.io.InputStream;

public final class ResponseBodyImpl implements HttpResponse2.ResponseBody2 {
    public final com.sankuai.meituan.retrofit2.raw.c rawResponse;

    public ResponseBodyImpl(com.sankuai.meituan.retrofit2.raw.c rawResponse) {
        this.rawResponse = rawResponse;
    }

    @Override
    public final void close() {
        this.rawResponse.body().close();
    }

    @Override
    public final long contentLength() {
        return this.rawResponse.body().b();
    }

    @Override
    public final String contentType() {
        return this.rawResponse.body().d();
    }

    @Override
    public final InputStream source() {
        return this.rawResponse.body().p();
    }
}
