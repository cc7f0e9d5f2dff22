package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseCodeRxInterceptorTest {

    private static int statusThroughInterceptor(int httpStatus, String body) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        final HttpResponse2 answer = new HttpResponse2.Builder().statusCode(httpStatus).headers(headers)
                .result(body.getBytes(StandardCharsets.UTF_8)).build();
        final Request request = new Request.Builder().url("https://api.example/home").build();
        RxInterceptor.Chain chain = new RxInterceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public Observable<HttpResponse2> proceed2(Request r) {
                return Observable.just(answer);
            }
        };
        return new ResponseCodeRxInterceptor().intercept(chain).toBlocking().single().statusCode();
    }

    @Test
    public void theBodyCodeOfAnOkAnswerBecomesItsStatusOutsideTheHttpRange() {
        assertEquals(10123, statusThroughInterceptor(200, "{\"code\":123}"));
        assertEquals(-10001, statusThroughInterceptor(200, "{\"code\":-1}"));
        assertEquals(-99998, statusThroughInterceptor(200, "{\"msg\":\"no code\"}"));
    }

    @Test
    public void anHttpErrorKeepsItsStatus() {
        assertEquals(502, statusThroughInterceptor(502, "{\"code\":0}"));
    }
}
