/*
 * Checks that MetricsInterceptor passes a 200 body through unchanged and turns a 404 into a
 * NetException. It sits before a stub interceptor that answers every call with a given status and
 * JSON body. The stub never calls proceed, so no request leaves the test.
 */
package com.sankuai.sailor.infra.base.network.interceptor.okhttp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.infra.base.network.cat.NetException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetricsInterceptorTest {

    private static Response call(final int status, final String body) throws IOException {
        // Interceptors run in the order they are added, so MetricsInterceptor sees the stub's
        // response as if it came from the network.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new MetricsInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(status).message("answer")
                        .body(ResponseBody.create(body, MediaType.get("application/json"))).build())
                .build();
        return client.newCall(new Request.Builder().url("https://api.example/v1/home").build()).execute();
    }

    @Test
    public void aSuccessKeepsItsBodyAndAnHttpErrorBecomesANetException() throws IOException {
        // The environment is registered before any call goes through the interceptor.
        SailorInit.registerEnvironment();
        // The body must be readable after the interceptor, with the same text.
        assertEquals("{\"code\":0}", call(200, "{\"code\":0}").body().string());
        try {
            call(404, "{}");
            // This line is reached only if call returned instead of throwing.
            fail("a 404 answer must fail the call");
        } catch (NetException e) {
            // The message names the failing status code.
            assertEquals("Http status code 404", e.getMessage());
        }
    }
}
