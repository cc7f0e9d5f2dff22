package com.sankuai.meituan.retrofit2;

import java.io.InputStream;

/**
 * The body of a response whose code is not a success, kept for the caller to read.
 */
public final class ResponseErrorBody extends ErrorBody {
    private final m0 body;

    public ResponseErrorBody(m0 body) {
        this.body = body;
    }

    @Override
    public String contentType() {
        return body.d();
    }

    @Override
    public long contentLength() {
        return body.b();
    }

    @Override
    public InputStream byteStream() {
        return body.p();
    }
}
