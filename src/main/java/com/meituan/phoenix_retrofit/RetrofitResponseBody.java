/*
 * Wraps an OkHttp ResponseBody for Retrofit-style code. The OkHttp body is kept for the length,
 * the type and closing, while the bytes come from a stream the caller has already opened.
 */
package com.meituan.phoenix_retrofit;

import com.sankuai.meituan.retrofit2.ErrorBody;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Exposes an OkHttp ResponseBody as an ErrorBody; byteStream() returns the stream given at
 * construction, not one opened from body.
 */
public final class RetrofitResponseBody extends ErrorBody {
    public final ResponseBody body;
    public final InputStream stream;

    public RetrofitResponseBody(ResponseBody body, InputStream stream) {
        this.body = body;
        this.stream = stream;
    }

    /**
     * Any failure here, including a null body, is reported as -1, the usual value for an unknown
     * length.
     */
    @Override public final long contentLength() {
        try {
            return body.contentLength();
        } catch (Throwable e) {
            return -1;
        }
    }

    @Override public final String contentType() {
        // Gives the full media type string, including parameters such as charset, or null when
        // OkHttp has no content type.
        MediaType mediaType = body.contentType();
        return mediaType != null ? mediaType.toString() : null;
    }

    @Override public final InputStream byteStream() {
        return stream;
    }

    /**
     * Closing goes to the OkHttp body, and any error from it is dropped, so close never throws.
     */
    @Override public final void close() {
        try {
            body.close();
        } catch (Throwable e) {
            //ignored
        }
    }
}
