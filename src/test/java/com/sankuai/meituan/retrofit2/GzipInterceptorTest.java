/*
 * Checks that GzipInterceptor asks the server for gzip and inflates a gzip-encoded answer before
 * the body is parsed into RetrofitCallTest.Item.
 */
package com.sankuai.meituan.retrofit2;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GzipInterceptorTest {

    @Test
    public void aGzippedAnswerToTheGzipItAskedForIsInflatedBeforeParsing() throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        // Closing the stream at the end of the try block writes the gzip trailer, so the bytes
        // read from zipped afterwards form a complete archive.
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write("{\"name\":\"rice\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The header value is upper-case GZIP, so the interceptor is expected to match the
        // encoding whatever its case.
        RetrofitCallTest.Transport transport = new RetrofitCallTest.Transport(200, zipped.toByteArray(), "content-encoding", "GZIP");
        List<Interceptor> interceptors = Collections.<Interceptor>singletonList(new GzipInterceptor());
        o0 client = new o0.e().e("https://api.test/v1/").g(transport)
                .b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d())
                .d(interceptors).f();

        Response<RetrofitCallTest.Item> response = client.e(RetrofitCallTest.Api.class).item("a").execute();

        // The test code sets no Accept-Encoding itself, so the header comes from the interceptor.
        // The name parses only if the body was inflated, since raw gzip bytes are not JSON.
        assertEquals("gzip", transport.seen.get(0).header("Accept-Encoding"));
        assertEquals("rice", response.a().name);
    }
}
