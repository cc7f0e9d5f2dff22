/*
 * Immutable raw response built by GzipInterceptor.decompress from the original url, code and
 * reason, the rewritten headers and a gzip-inflating body.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

public final class ResponseImpl extends RawResponse {
    public final String url;

    public final int code;

    public final String reason;

    public final Headers headers;

    public final GzipResponseBody body;

    public ResponseImpl(String url, int code, String reason, Headers headers, GzipResponseBody body) {
        this.url = url;
        this.code = code;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public final List<NameValuePair> headers() {
        // Headers are kept as a Headers object and turned into a list on each call.
        return headers.toList();
    }

    @Override
    public final String url() {
        return url;
    }

    @Override
    public final int code() {
        return code;
    }

    @Override
    public final String reason() {
        return reason;
    }

    @Override
    public final ErrorBody body() {
        return body;
    }
}
