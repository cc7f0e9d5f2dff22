/*
 * Drives PhoenixInstance as an application interceptor in a real OkHttpClient. Its next
 * interceptor, FakeCdn, answers in place of the network and records each host it is asked for.
 * With the first boolean of PhoenixConfig on, a 503 makes PhoenixInstance resend the same path to
 * a backup host from the config list. With it off, the failure goes straight back to the caller
 * after a single request.
 */
package com.meituan.phoenix.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoenixInstanceTest {

    /** Answers in place of the network: 503 from the first CDN, 200 from the others. */
    private static final class FakeCdn implements Interceptor {
        /**
         * Hosts in the order requests reached the fake; the tests compare this list to count
         * attempts and check their order.
         */
        final List<String> hosts = new ArrayList<>();

        @Override
        public Response intercept(Chain chain) {
            String host = chain.request().url().host();
            hosts.add(host);
            // Only cdn-a.test fails, so any retry that reaches another host succeeds and echoes
            // that host as the body.
            int code = host.equals("cdn-a.test") ? 503 : 200;
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
                    .message(code == 200 ? "OK" : "Unavailable")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), host)).build();
        }
    }

    /**
     * PhoenixInstance sits before FakeCdn, so it sees FakeCdn's response and can resend before the
     * call returns.
     */
    private static Response download(PhoenixConfig config, FakeCdn cdn) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new PhoenixInstance(RuntimeEnvironment.getApplication(), config))
                .addInterceptor(cdn)
                .build();
        // Every call starts on cdn-a.test, the failing host.
        return client.newCall(new Request.Builder().url("https://cdn-a.test/layout/home.zip").build()).execute();
    }

    @Test
    public void aFailedDownloadIsSentToTheBackupHosts() throws IOException {
        FakeCdn cdn = new FakeCdn();
        // Trace: the first request to cdn-a.test gets 503, the resend goes to cdn-b.test and gets
        // 200, so two hosts are recorded and the body names cdn-b.test.
        PhoenixConfig config = new PhoenixConfig("layout_cdn", true, false, Arrays.asList("cdn-a.test", "cdn-b.test"));
        Response response = download(config, cdn);
        assertEquals(200, response.code());
        assertEquals("cdn-b.test", response.body().string());
        assertEquals(Arrays.asList("cdn-a.test", "cdn-b.test"), cdn.hosts);
    }

    @Test
    public void withTheFallbackOffTheFailureReachesTheCaller() throws IOException {
        FakeCdn cdn = new FakeCdn();
        // Even with cdn-b.test listed, turning the first flag off means no second request is made
        // and the 503 is returned as is.
        PhoenixConfig config = new PhoenixConfig("layout_cdn", false, false, Arrays.asList("cdn-b.test"));
        assertEquals(503, download(config, cdn).code());
        assertEquals(Arrays.asList("cdn-a.test"), cdn.hosts);
    }
}
