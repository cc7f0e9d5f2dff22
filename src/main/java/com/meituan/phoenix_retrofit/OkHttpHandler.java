/*
 * Converts between the Retrofit-style request and response types and OkHttp for an
 * OkHttpPhoenixHandler subclass. buildRequest turns a RetrofitRequest into an OkHttp Request, and
 * parseResponse turns an OkHttp Response back into a RawResponse. parseResult classifies a
 * RawCallResponse by its status code. The three overrides share no state, and each casts its
 * Object argument to the type it expects, so any other type fails with ClassCastException.
 */
package com.meituan.phoenix_retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.phoenix.base.OkHttpPhoenixHandler;
import com.meituan.phoenix.core.PhoenixConfig;
import com.meituan.phoenix.data.ResponseResult;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawCallResponse;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class OkHttpHandler extends OkHttpPhoenixHandler {

    public OkHttpHandler(Context context, @NonNull PhoenixConfig config) {
        super(context, config);
    }

    @Override
    public final ResponseResult parseResult(@NonNull Object r) {
        RawCallResponse response = (RawCallResponse) r;
        ResponseResult result = new ResponseResult();
        // Success means exactly the 2xx range: 204 gives true, while 199, 304 and 404 give false.
        // The raw code is stored either way.
        if(response.code() >= 200 && response.code() < 300) {
            result.success = true;
        } else {
            result.success = false;
        }
        result.code = response.code();
        return result;
    }

    @Override
    public final Request buildRequest(Object t) {
        RetrofitRequest request = (RetrofitRequest) t;

        Headers.Builder headers = new Headers.Builder();
        // Headers are copied with add, not set, so a name repeated in the request stays as
        // separate headers in the same order. A null or empty header list adds nothing.
        if (request.headers() != null && request.headers().size() > 0) {
            for (NameValuePair pair : request.headers()) {
                headers.add(pair.getName(), pair.getValue());
            }
        }

        RequestBody body = null;
        if (request.body() != null) {
            // The media type stays null when the body reports no content type, and MediaType.parse
            // also gives null for a string it cannot parse.
            MediaType mediaType = null;
            String content = request.body().contentType();
            if (content != null) {
                mediaType = MediaType.parse(content);
            }
            // The body is not copied here; RetrofitRequestBody reads the request's body only when
            // OkHttp asks for its length or writes it.
            body = new RetrofitRequestBody(mediaType, request);
        }

        Request.Builder builder = new Request.Builder();
        return builder.url(request.url())
                .headers(headers.build())
                .method(request.method(), body)
                .build();
    }

    @Override
    public final Object parseResponse(Response response, Object origin) {
        RetrofitRequest request = (RetrofitRequest) origin;
        // This stays null, and null is returned, when there is no OkHttp response.
        RawResponse result = null;
        if (response != null) {
            String url = response.request().url().toString();
            ResponseBody body = response.body();
            String reason = response.message();
            int code = response.code();
            BufferedSource source;
            // Any failure getting the source, including a null body, falls back to an empty
            // Buffer, so the stream then yields no bytes instead of throwing.
            try {
                source = body.source();
            } catch (Throwable ignored) {
                source = new Buffer();
            }
            // The stream is opened once here and handed to RetrofitResponseBody, whose byteStream
            // returns this same stream every time.
            InputStream is = source.inputStream();
            RetrofitResponseBody responseBody = new RetrofitResponseBody(body, is);
            okhttp3.Headers headers = response.headers();
            List responseHeaders;
            // Each header position becomes one NameValuePair in order, so a header that appears
            // twice gives two pairs.
            if (headers != null) {
                int size = headers.size();
                responseHeaders = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    responseHeaders.add(new NameValuePair(headers.name(i), headers.value(i)));
                }
            } else {
                responseHeaders = Collections.emptyList();
            }

            result = new RawResponse(url, code, reason, responseHeaders, responseBody);
        }
        return result;
    }
}
