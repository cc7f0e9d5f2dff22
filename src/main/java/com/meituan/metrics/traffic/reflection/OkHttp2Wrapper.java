package com.meituan.metrics.traffic.reflection;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

/**
 * Counts the traffic of an OkHttp 2 client: each request's bytes out and in (headers and the
 * bodies whose length is known) go to the metrics SDK as a traffic record of the "okhttp2" channel.
 */
public final class OkHttp2Wrapper {

    private OkHttp2Wrapper() {
    }

    public static void addInterceptorToClient(OkHttpClient client) {
        if (client != null) {
            client.networkInterceptors().add(new TrafficInterceptor());
        }
    }

    /** The bytes of the headers as sent: each line "name: value\r\n". */
    static long byteCount(Headers headers) {
        long count = 0;
        for (int i = 0; i < headers.size(); i++) {
            count += headers.name(i).length() + headers.value(i).length() + 4;
        }
        return count;
    }

    static final class TrafficInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            long tx = byteCount(request.headers());
            RequestBody body = request.body();
            if (body != null && body.contentLength() > 0) {
                tx += body.contentLength();
            }
            long rx = byteCount(response.headers());
            ResponseBody responseBody = response.body();
            if (responseBody != null && responseBody.contentLength() > 0) {
                rx += responseBody.contentLength();
            }
            Metrics.getInstance().interceptCustomTraffic(
                    new TrafficRecord(request.httpUrl().host(), "okhttp2", request.urlString(), tx, rx, null));
            return response;
        }
    }
}
