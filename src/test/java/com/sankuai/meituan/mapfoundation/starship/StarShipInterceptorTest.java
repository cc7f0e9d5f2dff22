/*
 * Checks StarShipInterceptor in a client that sends through RetrofitCallTest.Transport, built with
 * a status, a body and an optional header pair, whose seen list holds the requests it received.
 * The interceptor hands each call to a StarShipExecutor as a CallExchange. The executor may change
 * the RequestInfo before running it with executeRequest and may return its own response. The first
 * test shows that headers and query values set by the executor reach the sent request and the
 * parsed result. The second shows that the executor's response headers replace those of the raw
 * response.
 */
package com.sankuai.meituan.mapfoundation.starship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.RetrofitCallTest;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.o0;
import com.sankuai.meituan.retrofit2.r;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarShipInterceptorTest {

    static final class Tile {
        /**
         * Filled from the name field of the JSON body; left null when the body has none.
         */
        String name;
    }

    interface MapApi {
        @FormUrlEncoded
        @POST("tile")
        Call<Tile> tile(@Query("key") String key, @Query("z") String zoom, @Field("z") String formZoom);
    }

    /** Signs the exchange's request and runs it, as the map's executors do. */
    static final class SigningExecutor implements StarShipExecutor {
        @Override
        public HttpResponse2 intercept(CallExchange exchange) throws IOException {
            RequestInfo info = exchange.getRequestInfo();
            // The sign header and key k2 are set on the info that executeRequest then sends,
            // replacing the k1 passed by the caller.
            info.getHeaders().put("sign", "s1");
            info.getQueryParams().put("key", "k2");
            return exchange.executeRequest(info);
        }
    }

    /**
     * This is the same builder chain the second test uses, with the SigningExecutor wrapped in the
     * only StarShipInterceptor.
     */
    private static o0 client(RetrofitCallTest.Transport transport) {
        return new o0.e().e("https://map.test/v1/").g(transport)
                .b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d())
                .d(Collections.<Interceptor>singletonList(new StarShipInterceptor(new SigningExecutor()))).f();
    }

    @Test
    public void aMapRequestIsSentAgainWithTheExecutorsHeadersAndQueryAndItsAnswerIsParsed() throws IOException {
        RetrofitCallTest.Transport transport = new RetrofitCallTest.Transport(200, "{\"name\":\"t1\"}");

        Response<Tile> response = client(transport).e(MapApi.class).tile("k1", "3", "4").execute();

        // The newest entry in seen is the request the executor ran.
        RetrofitRequest sent = transport.seen.get(transport.seen.size() - 1);
        Uri url = Uri.parse(sent.url());
        // The relative path tile is resolved under the base path v1.
        assertEquals("/v1/tile", url.getPath());
        assertEquals("k2", url.getQueryParameter("key"));
        // a form field overrides the URL parameter of its name
        assertEquals("4", url.getQueryParameter("z"));
        assertEquals("s1", sent.header("sign"));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        sent.body().writeTo(body);
        // The form body holds only the field z=4; the key and sign go to the URL and headers.
        assertEquals("z=4", body.toString("UTF-8"));
        // t1 comes from the transport's body parsed into Tile.
        assertEquals("t1", response.a().name);
    }

    @Test
    public void theExecutorsAnswerReplacesTheCodeAndHeadersOfTheRawResponse() throws IOException {
        // The raw response carries x-cache hit, which the executor below turns into miss.
        RetrofitCallTest.Transport transport = new RetrofitCallTest.Transport(200, "{}".getBytes(), "x-cache", "hit");
        StarShipExecutor rewriting = new StarShipExecutor() {
            @Override
            public HttpResponse2 intercept(CallExchange exchange) throws IOException {
                HttpResponseImpl answer = exchange.executeRequest(exchange.getRequestInfo());
                answer.getHeaders().put("x-cache", "miss");
                // With the body set to null, the copied answer has no body of its own.
                answer.body = null;
                return new HttpResponseImpl(answer);
            }
        };
        o0 client = new o0.e().e("https://map.test/v1/").g(transport)
                .b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d())
                .d(Collections.<Interceptor>singletonList(new StarShipInterceptor(rewriting))).f();

        Response<Tile> response = client.e(MapApi.class).tile("k1", "3", "4").execute();

        assertEquals(200, response.b());
        StringBuilder cache = new StringBuilder();
        // Every x-cache value is joined, so a raw hit kept beside the executor's miss would give
        // hitmiss and fail.
        for (r header : response.e()) {
            if ("x-cache".equalsIgnoreCase(header.a())) {
                cache.append(header.b());
            }
        }
        assertEquals("miss", cache.toString());
        // without a body of its own the answer keeps the raw response's body
        assertNull(response.a().name);
    }
}
