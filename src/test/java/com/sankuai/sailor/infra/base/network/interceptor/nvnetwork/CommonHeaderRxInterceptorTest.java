/*
 * Checks that CommonHeaderRxInterceptor adds network_lib and tunnel_source headers to a response
 * that came back with none.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvnetwork.HttpResponse2;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonHeaderRxInterceptorTest {

    @Test
    public void answersWithoutHeadersAreTaggedWithTheNetworkLibraryAndTunnelSource() {
        // The response is built without headers, so both values must come from the interceptor.
        HttpResponse2 answer = new HttpResponse2.Builder().statusCode(200).build();

        // The headers are read from the response the interceptor emits, not from the request it
        // forwarded.
        HashMap<String, String> headers = new CommonHeaderRxInterceptor()
                .intercept(new RecordingRxChain("https://api.example/home", answer)).toBlocking().single().headers();

        assertEquals("mt-common-net", headers.get("network_lib"));
        assertEquals("sailor", headers.get("tunnel_source"));
    }
}
