/*
 * Sends requests with an OkHttp 3 client, in the same way as the OkHttp 2 factory. execute builds
 * the request with toOkRequest, runs it synchronously and converts the reply with toRawResponse,
 * and the live call is kept in a volatile field for cancel.
 */
package com.sankuai.meituan.retrofit2.callfactory.okhttp3;

import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Call factory that sends requests with an OkHttp 3 client.
 */
public final class a_2 implements RawCall.Factory {
    private final OkHttpClient client;

    private a_2(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        this.client = client;
    }

    public static a_2 b(OkHttpClient client) {
        return new a_2(client);
    }

    @Override
    public RawCall get(final RetrofitRequest request) {
        return new RawCall() {
            private volatile okhttp3.Call call;

            @Override
            public RetrofitRequest request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                // A positive timeout becomes a call timeout on a derived client, so it covers the
                // whole exchange and not only reads. newBuilder shares the original client's
                // connection pool and dispatcher and leaves the shared client unchanged.
                OkHttpClient http = request.timeout() > 0
                        ? client.newBuilder().callTimeout(request.timeout(), TimeUnit.MILLISECONDS).build() : client;
                okhttp3.Call okCall = http.newCall(toOkRequest(request));
                // Published before execute blocks, so cancel from another thread can interrupt
                // this exchange. A cancel before this point finds null and does nothing.
                call = okCall;
                return toRawResponse(okCall.execute());
            }

            @Override
            public void cancel() {
                okhttp3.Call okCall = call;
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
        okhttp3.RequestBody okBody = null;
        if (body != null) {
            // The body is written fully into memory before it is sent.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            body.writeTo(out);
            MediaType type = body.contentType() == null ? null : MediaType.parse(body.contentType());
            okBody = okhttp3.RequestBody.create(out.toByteArray(), type);
        } else if (HttpMethod.requiresRequestBody(request.method())) {
            okBody = okhttp3.RequestBody.create(new byte[0], null);
        }
        return builder.method(request.method(), okBody).build();
    }

    static RawResponse toRawResponse(Response response) {
        c.a_2 builder = new c.a_2()
                .h(response.request().url().toString())
                .d(response.code())
                .f(response.message());
        Headers headers = response.headers();
        // Copied by index, so header order and repeated names are kept.
        for (int i = 0; i < headers.size(); i++) {
            builder.a(headers.name(i), headers.value(i));
        }
        ResponseBody body = response.body();
        if (body != null) {
            MediaType type = body.contentType();
            // The stream is passed on unread. Its length is -1 when OkHttp does not know it.
            builder.b(m0.f(body.contentLength(), body.byteStream(), type == null ? null : type.toString()));
        }
        return RawResponse.of(builder.c());
    }
}
