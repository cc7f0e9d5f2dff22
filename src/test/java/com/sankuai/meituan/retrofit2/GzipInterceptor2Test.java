package com.sankuai.meituan.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GzipInterceptor2Test {

    interface Api {
        @FormUrlEncoded
        @POST("orders")
        Call<RetrofitCallTest.Item> order(@Field("dish") String dish);

        @GET("orders")
        Call<RetrofitCallTest.Item> orders();
    }

    @Test
    public void aRequestBodyIsSentGzippedAndABodylessRequestIsLeftAlone() throws IOException {
        RetrofitCallTest.Transport transport = new RetrofitCallTest.Transport(200, "{}");
        o0 client = new o0.e().e("https://api.test/v1/").g(transport)
                .b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d())
                .d(Collections.<Interceptor>singletonList(new GzipInterceptor2())).f();
        Api api = client.e(Api.class);

        api.order("rice noodles").execute();
        api.orders().execute();

        RetrofitRequest posted = transport.seen.get(0);
        assertEquals("gzip", posted.header("Content-Encoding"));
        assertEquals("application/x-www-form-urlencoded", posted.body().contentType());
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        posted.body().writeTo(zipped);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped.toByteArray()))) {
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) != -1; ) {
                plain.write(buffer, 0, n);
            }
        }
        assertEquals("dish=rice+noodles", new String(plain.toByteArray(), StandardCharsets.UTF_8));
        assertNull(transport.seen.get(1).header("Content-Encoding"));
    }
}
