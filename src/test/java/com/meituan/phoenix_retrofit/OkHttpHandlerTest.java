/*
 * Checks both directions of OkHttpHandler's conversion between the Retrofit-style types and
 * OkHttp's. buildRequest must carry the method, a header and the body over into an
 * okhttp3.Request. parseResponse must turn an OkHttp answer into a RawResponse that keeps the
 * status, URL, headers and body, and parseResult must then report it as a success.
 */
package com.meituan.phoenix_retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.phoenix.core.PhoenixConfig;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.f0;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpHandlerTest {

    @Test
    public void aRetrofitRequestIsResentAsOkHttpAndTheAnswerComesBackAsARawResponse() throws IOException {
        OkHttpHandler handler = new OkHttpHandler(RuntimeEnvironment.getApplication(),
                new PhoenixConfig("layout_cdn", true, true, Arrays.asList("cdn-a.test", "cdn-b.test")));
        // POST with a body and a custom header, so every part of the copy can be checked; the body
        // is built through f0.c from a media type and bytes.
        RetrofitRequest original = new RetrofitRequest.Builder().url("https://cdn-b.test/layout/home.zip")
                .addHeader("X-Biz", "home").method("POST", f0.c("text/plain", "v=2".getBytes("UTF-8"))).build();

        Request request = handler.buildRequest(original);
        assertEquals("POST", request.method());
        assertEquals("home", request.header("X-Biz"));
        Buffer sent = new Buffer();
        // Writing the body into an okio Buffer reads back exactly the bytes that would be sent.
        request.body().writeTo(sent);
        assertEquals("v=2", sent.readUtf8());

        Response answer = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .header("ETag", "e1").body(ResponseBody.create(MediaType.parse("application/zip"), "zip")).build();
        // The original Retrofit request is passed alongside the OkHttp answer; here both carry the
        // same URL.
        RawResponse response = (RawResponse) handler.parseResponse(answer, original);
        assertEquals(200, response.code());
        assertEquals("https://cdn-b.test/layout/home.zip", response.url());
        // The answer has only one header, so index 0 is the ETag.
        assertEquals("e1", response.headers().get(0).getValue());
        // Reading the converted body through q() must give back the text of the fake answer.
        assertEquals("zip", response.body().q());
        // A 200 RawResponse counts as a success for parseResult.
        assertTrue(handler.parseResult(response).success);
    }
}
