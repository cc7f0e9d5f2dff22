/*
 * Runs PhoenixInterceptor against a hand-made Retrofit chain whose proceed answers 404 for every
 * host except the backup. A failed download must be re-sent with the host swapped for the next one
 * in the config, while the path stays the same.
 */
package com.meituan.phoenix_retrofit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meituan.phoenix.core.PhoenixConfig;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoenixInterceptorTest {

    @Test
    public void aFailedDownloadIsSentAgainToTheBackupHost() throws Exception {
        // The first boolean turns the fallback on, and the request's host is the first entry of
        // the list.
        PhoenixConfig config = new PhoenixConfig("res", true, false, Arrays.asList("cdn.example.com", "backup.example.com"));
        PhoenixInterceptor interceptor = new PhoenixInterceptor(RuntimeEnvironment.getApplication(), config);
        final RetrofitRequest request = new RetrofitRequest.Builder().url("https://cdn.example.com/res/a.zip").get().build();

        RawResponse response = (RawResponse) interceptor.intercept(new Interceptor.Chain() {
            @Override
            public RetrofitRequest request() {
                return request;
            }

            @Override
            public RawResponse proceed(RetrofitRequest sent) {
                // Answers depend only on the URL, so a success requires the interceptor to rebuild
                // the request with another host before proceeding again.
                int code = sent.url().contains("backup.example.com") ? 200 : 404;
                return new RawResponse(sent.url(), code, "", Collections.emptyList(), null);
            }
        });

        assertEquals(200, response.code());
        // Trace: cdn.example.com gets 404, the resent request to backup.example.com gets 200, and
        // that second response is the one returned.
        assertEquals("https://backup.example.com/res/a.zip", response.url());
    }
}
