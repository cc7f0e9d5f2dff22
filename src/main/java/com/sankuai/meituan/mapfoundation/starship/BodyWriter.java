/*
 * Exposes request.a()'s content length, content type and bytes by delegating to it at each call;
 * RequestInfo creates one only when request.a() is non-null, and CallExchange reads it to rebuild
 * a request body.
 */
package com.sankuai.meituan.mapfoundation.starship;

import com.sankuai.meituan.retrofit2.e0;

import java.io.IOException;
import java.io.OutputStream;

public final class BodyWriter {
    public final e0 request;

    public BodyWriter(e0 request) {
        this.request = request;
    }

    public final long getContentLength() {
        return this.request.a().contentLength();
    }

    public final String getContentType() {
        return this.request.a().contentType();
    }

    public final void writeTo2(OutputStream out) throws IOException {
        this.request.a().writeTo(out);
    }
}
