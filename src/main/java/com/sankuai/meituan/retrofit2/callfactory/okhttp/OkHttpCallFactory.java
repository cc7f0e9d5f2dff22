/*
 * Sends requests with an OkHttp 2 client. get wraps a request in a call whose execute builds an
 * OkHttp request with toOkRequest, runs it synchronously and turns the reply into a raw response
 * with toRawResponse. The live OkHttp call is kept in a volatile field so cancel can reach it from
 * another thread.
 */
package com.sankuai.meituan.retrofit2.callfactory.okhttp;

import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.http.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Call factory that sends requests with an OkHttp 2 client.
 */
public final class OkHttpCallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    private OkHttpCallFactory(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        this.client = client;
    }

    public static OkHttpCallFactory create(OkHttpClient client) {
        return new OkHttpCallFactory(client);
    }

    @Override
    public RawCall get(final RetrofitRequest request) {
        return new RawCall() {
            // Null until execute creates the OkHttp call, so a cancel before that point has
            // nothing to cancel.
            private volatile com.squareup.okhttp.Call call;

            @Override
            public RetrofitRequest request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                OkHttpClient http = client;
                // A positive per-request timeout is set as the read timeout on a clone, so the
                // shared client keeps its own settings for other calls. For example, 5000 gives a
                // five-second read timeout for this call only.
                if (request.timeout() > 0) {
                    http = client.clone();
                    http.setReadTimeout(request.timeout(), TimeUnit.MILLISECONDS);
                }
                com.squareup.okhttp.Call okCall = http.newCall(toOkRequest(request));
                // Stored before execute blocks, so a cancel that arrives during the exchange can
                // stop it.
                call = okCall;
                return toRawResponse(okCall.execute());
            }

            @Override
            public void cancel() {
                com.squareup.okhttp.Call okCall = call;
                if (okCall != null) {
                    okCall.cancel();
                }
            }
        };
    }

    static Request toOkRequest(RetrofitRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.url());
        for (NameValuePair header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        RequestBody body = request.body();
        com.squareup.okhttp.RequestBody okBody = null;
        if (body != null) {
            // The body is buffered fully in memory and sent with the content type it declares.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            body.writeTo(out);
            MediaType type = body.contentType() == null ? null : MediaType.parse(body.contentType());
            okBody = com.squareup.okhttp.RequestBody.create(type, out.toByteArray());
        } else if (HttpMethod.requiresRequestBody(request.method())) {
            okBody = com.squareup.okhttp.RequestBody.create(null, new byte[0]);
        }
        return builder.method(request.method(), okBody).build();
    }

    static RawResponse toRawResponse(Response response) throws IOException {
        c.a_2 builder = new c.a_2()
                .h(response.request().urlString())
                .d(response.code())
                .f(response.message());
        Headers headers = response.headers();
        // Copied by index, which keeps the header order and any repeated names.
        for (int i = 0; i < headers.size(); i++) {
            builder.a(headers.name(i), headers.value(i));
        }
        ResponseBody body = response.body();
        // The body stream is handed on unread, together with its reported length, which OkHttp
        // gives as -1 when it is unknown. Reading and closing the stream is left to whoever uses
        // the raw response.
        if (body != null) {
            MediaType type = body.contentType();
            builder.b(m0.f(body.contentLength(), body.byteStream(), type == null ? null : type.toString()));
        }
        return RawResponse.of(builder.c());
    }
}
