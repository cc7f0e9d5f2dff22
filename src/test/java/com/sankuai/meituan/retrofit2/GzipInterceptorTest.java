package com.sankuai.meituan.retrofit2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GzipInterceptorTest {

    @Test
    public void aGzippedAnswerToTheGzipItAskedForIsInflatedBeforeParsing() throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write("{\"name\":\"rice\"}".getBytes(StandardCharsets.UTF_8));
        }
        final byte[] bytes = zipped.toByteArray();
        final List<RetrofitRequest> seen = new ArrayList<>();
        RawCall.Factory transport = new RawCall.Factory() {
            @Override
            public RawCall get(final RetrofitRequest request) {
                seen.add(request);
                return new RawCall() {
                    @Override
                    public RetrofitRequest request() {
                        return request;
                    }

                    @Override
                    public RawResponse execute() {
                        return RawResponse.of(new c.a_2().h(request.url()).d(200).f("OK")
                                .a("Content-Type", "application/json").a("content-encoding", "GZIP")
                                .b(m0.f(bytes.length, new ByteArrayInputStream(bytes), "application/json")).c());
                    }

                    @Override
                    public void cancel() {
                    }
                };
            }
        };
        List<Interceptor> interceptors = Collections.<Interceptor>singletonList(new GzipInterceptor());
        o0 client = new o0.e().e("https://api.test/v1/").g(transport)
                .b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d())
                .d(interceptors).f();

        Response<RetrofitCallTest.Item> response = client.e(RetrofitCallTest.Api.class).item("a").execute();

        assertEquals("gzip", seen.get(0).header("Accept-Encoding"));
        assertEquals("rice", response.a().name);
    }
}
