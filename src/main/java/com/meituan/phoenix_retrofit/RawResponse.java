/*
 * Immutable holder for the URL, status code, reason phrase, headers and body that
 * OkHttpHandler.parseResponse builds, exposed through the interface accessors.
 */
package com.meituan.phoenix_retrofit;

import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.raw.b;

import java.util.List;

public final class RawResponse implements b {
    public final String url;
    public final int code;
    public final String reason;
    /**
     * This is a raw List; headers() returns the same list typed as List<NameValuePair>, so callers
     * share it.
     */
    public final List headers;
    public final RetrofitResponseBody body;

    public RawResponse(String url, int code, String reason, List headers, RetrofitResponseBody body) {
        this.url = url;
        this.code = code;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
    }

    /**
     * Returns the RetrofitResponseBody typed as its supertype ErrorBody.
     */
    @Override public final ErrorBody body() {
        return body;
    }

    @Override public final int code() {
        return code;
    }

    @Override public final List<NameValuePair> headers() {
        return headers;
    }

    @Override public final String reason() {
        return reason;
    }

    @Override public final String url() {
        return url;
    }
}
