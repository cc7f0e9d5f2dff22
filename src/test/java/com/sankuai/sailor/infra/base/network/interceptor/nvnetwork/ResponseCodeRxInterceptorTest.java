/*
 * Checks how ResponseCodeRxInterceptor rewrites the status code of a JSON response. For HTTP 200
 * the body's code is moved outside the HTTP range, while an HTTP error status is kept. The helper
 * builds a response with a JSON content type and a UTF-8 body, then returns the status the
 * interceptor emits.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvnetwork.HttpResponse2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseCodeRxInterceptorTest {

    private static int statusThroughInterceptor(int httpStatus, String body) {
        HashMap<String, String> headers = new HashMap<>();
        // The content type marks the body as JSON, as a server answer would.
        headers.put("Content-Type", "application/json; charset=utf-8");
        HttpResponse2 answer = new HttpResponse2.Builder().statusCode(httpStatus).headers(headers)
                .result(body.getBytes(StandardCharsets.UTF_8)).build();
        return new ResponseCodeRxInterceptor().intercept(new RecordingRxChain("https://api.example/home", answer))
                .toBlocking().single().statusCode();
    }

    @Test
    public void theBodyCodeOfAnOkAnswerBecomesItsStatusOutsideTheHttpRange() {
        // Code 123 comes out as 10123 and code -1 as -10001: the code's size is offset by 10000
        // and its sign is kept.
        assertEquals(10123, statusThroughInterceptor(200, "{\"code\":123}"));
        assertEquals(-10001, statusThroughInterceptor(200, "{\"code\":-1}"));
        // A body without a code field gives -99998.
        assertEquals(-99998, statusThroughInterceptor(200, "{\"msg\":\"no code\"}"));
    }

    @Test
    public void anHttpErrorKeepsItsStatus() {
        // When the HTTP status is 502, the body's code 0 is ignored.
        assertEquals(502, statusThroughInterceptor(502, "{\"code\":0}"));
    }
}
