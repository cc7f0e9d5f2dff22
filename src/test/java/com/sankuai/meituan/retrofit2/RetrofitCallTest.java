/*
 * Tests the call path of the retrofit client against an in-memory RawCall.Factory, and supplies
 * that factory, Item and Api to the other tests in this package. Transport records each request
 * and builds a canned response from the code, body bytes and header pairs it was given. The client
 * helper adds an interceptor that sets a token header. The first test follows a successful call
 * from the interceptor to the parsed body. The second shows a 404 keeping its error body on the
 * Response and becoming an HttpException on the Observable.
 */
package com.sankuai.meituan.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.meituan.retrofit2.exception.HttpException;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.raw.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitCallTest {

    /**
     * The target of JSON parsing; the tests expect name to be filled from the body's name field.
     */
    static final class Item {
        String name;
    }

    /**
     * Both methods use the same items path and q query, one returning Call and one returning
     * Observable, so one endpoint can be checked in both forms.
     */
    interface Api {
        @GET("items")
        Call<Item> item(@Query("q") String query);

        @GET("items")
        Observable<Item> rxItem(@Query("q") String query);
    }

    /** Answers every request with the given code, JSON body and extra headers, and keeps the requests it saw. */
    public static final class Transport implements RawCall.Factory {
        /**
         * Requests are added in the order get receives them, so seen.get(0) is the first request
         * the client sent.
         */
        public final List<RetrofitRequest> seen = new ArrayList<>();
        final int code;
        final byte[] body;
        final String[] headers;

        /**
         * Encodes the body as UTF-8 and adds no extra headers.
         */
        public Transport(int code, String body) {
            this(code, body.getBytes(StandardCharsets.UTF_8));
        }

        /** headers: name, value, name, value ... */
        public Transport(int code, byte[] body, String... headers) {
            this.code = code;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public RawCall get(final RetrofitRequest request) {
            seen.add(request);
            return new RawCall() {
                @Override
                public RetrofitRequest request() {
                    return request;
                }

                @Override
                public RawResponse execute() {
                    // Each execute starts a new response from the request, the given code and a
                    // JSON Content-Type, then adds the extra header pairs.
                    c.a_2 response = new c.a_2().h(request.url()).d(code).f("x").a("Content-Type", "application/json");
                    // i + 1 < length stops before an unpaired trailing name, so an odd-length
                    // array drops its last entry.
                    for (int i = 0; i + 1 < headers.length; i += 2) {
                        response.a(headers[i], headers[i + 1]);
                    }
                    // A new stream over the same array is made on each execute, so one Transport
                    // can answer repeated calls, as the second test's two calls need.
                    return RawResponse.of(response.b(m0.f(body.length, new ByteArrayInputStream(body), "application/json")).c());
                }

                @Override
                public void cancel() {
                }
            };
        }
    }

    /**
     * Every client built here runs the token interceptor, which sets token to t1, before the
     * request reaches the transport.
     */
    private static o0 client(Transport transport) {
        Interceptor addToken = new Interceptor() {
            @Override
            public c intercept(Interceptor.a_2 chain) throws IOException {
                // The request handed to chain.a is the one the transport records, as the token
                // assertion in the first test checks.
                return chain.a(chain.request().i().a("token", "t1").c());
            }
        };
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(addToken);
        return new o0.e().e("https://api.test/v1/").g(transport)
                .b(com.sankuai.meituan.retrofit2.converter.gson.a_2.d())
                .a(com.sankuai.meituan.retrofit2.adapter.rxjava.e.d())
                .d(interceptors).f();
    }

    @Test
    public void aCallGoesThroughTheInterceptorsAndParsesTheBody() throws IOException {
        Transport transport = new Transport(200, "{\"name\":\"rice\"}");
        Response<Item> response = client(transport).e(Api.class).item("a b&c").execute();

        assertTrue(response.f());
        assertEquals("rice", response.a().name);
        RetrofitRequest sent = transport.seen.get(0);
        // The q value is percent-encoded: the space becomes %20 and & becomes %26, unlike the +
        // used for spaces in the form body test.
        assertEquals("https://api.test/v1/items?q=a%20b%26c", sent.l());
        assertEquals("t1", sent.c("token"));
    }

    @Test
    public void anUnsuccessfulCodeKeepsTheErrorBodyAndFailsTheObservable() throws IOException {
        // The plain-text body comes with a non-2xx code, so it is not parsed as Item but kept as
        // the error body and read back as missing.
        Transport transport = new Transport(404, "missing");
        o0 client = client(transport);
        Response<Item> response = client.e(Api.class).item("a").execute();

        assertFalse(response.f());
        assertEquals(404, response.b());
        assertEquals("missing", response.d().q());

        // materialize turns the error into a notification, so single() returns it instead of
        // throwing, and the HttpException's code can be checked.
        Throwable error = client.e(Api.class).rxItem("a").materialize().toBlocking().single().getThrowable();
        assertEquals(404, ((HttpException) error).code());
    }
}
