package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.r;
import com.sankuai.meituan.retrofit2.NameValuePair;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Call factory that sends requests through the NV network service.
 */
public final class NvNetworkCallFactory implements RawCall.Factory {
    private final r service;

    private NvNetworkCallFactory(r service) {
        if (service == null) {
            throw new NullPointerException("service == null");
        }
        this.service = service;
    }

    public static NvNetworkCallFactory create(r service) {
        return new NvNetworkCallFactory(service);
    }

    @Override
    public RawCall get(final RetrofitRequest request) {
        return new RawCall() {
            private volatile Request nvRequest;

            @Override
            public RetrofitRequest request() {
                return request;
            }

            @Override
            public RawResponse execute() throws IOException {
                Request sent = toNvRequest(request);
                nvRequest = sent;
                HttpResponse2 response = service.execSync(sent);
                if (response == null) {
                    throw new IOException("no response for " + request.url());
                }
                return toRawResponse(request.url(), response);
            }

            @Override
            public void cancel() {
                Request sent = nvRequest;
                if (sent != null) {
                    service.abort(sent);
                }
            }
        };
    }

    static Request toNvRequest(RetrofitRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.url()).method(request.method());
        for (NameValuePair header : request.headers()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        RequestBody body = request.body();
        if (body != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            body.writeTo(out);
            if (body.contentType() != null) {
                builder.addHeader("Content-Type", body.contentType());
            }
            builder.input(new ByteArrayInputStream(out.toByteArray()));
        }
        if (request.timeout() > 0) {
            builder.timeout(request.timeout());
        }
        return builder.build();
    }

    static RawResponse toRawResponse(String url, HttpResponse2 response) throws IOException {
        if (response.statusCode() <= 0 && response.error() != null) {
            Object error = response.error();
            if (error instanceof IOException) {
                throw (IOException) error;
            }
            throw new IOException(String.valueOf(error));
        }
        // The NV chain's ResponseCodeRxInterceptor gives a 200 the body's code moved past +-10000
        // (-99998/-99999 without one); no HTTP status is that far out, so the caller sees the 200.
        int code = response.statusCode();
        c.a_2 builder = new c.a_2()
                .h(url)
                .d(Math.abs(code) >= 10000 ? 200 : code);
        String contentType = null;
        if (response.headers() != null) {
            for (Map.Entry<String, String> header : response.headers().entrySet()) {
                builder.a(header.getKey(), header.getValue());
                if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                    contentType = header.getValue();
                }
            }
        }
        byte[] result = response.result() == null ? new byte[0] : response.result();
        builder.b(m0.f(result.length, new ByteArrayInputStream(result), contentType));
        return RawResponse.of(builder.c());
    }
}
