/*
 * Adapts a RetrofitRequest's body to an OkHttp RequestBody. It keeps the parsed media type and
 * reads the length and the bytes from the request's body each time OkHttp asks for them.
 */
package com.meituan.phoenix_retrofit;

import com.sankuai.meituan.retrofit2.RetrofitRequest;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class RetrofitRequestBody extends RequestBody {
    public final MediaType mediaType;
    public final RetrofitRequest request;

    public RetrofitRequestBody(MediaType mediaType, RetrofitRequest request) {
        this.mediaType = mediaType;
        this.request = request;
    }

    /**
     * Each call goes back to request.body(), so that body must be non-null and still writable
     * whenever OkHttp sends the request.
     */
    @Override public final long contentLength() throws IOException {
        return request.body().contentLength();
    }

    @Override public final MediaType contentType() {
        return mediaType;
    }

    @Override public final void writeTo(BufferedSink sink) throws IOException {
        request.body().writeTo(sink.outputStream());
    }
}
