package com.meituan.metrics.traffic.reflection;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Counts the traffic of an OkHttp client: each request's bytes out and in (headers and the bodies
 * whose length is known) go to the metrics SDK as a traffic record of the "okhttp3" channel.
 */
public final class OkHttp3Wrapper {

    private OkHttp3Wrapper() {
    }

    public static void addInterceptorToBuilder(OkHttpClient.Builder builder) {
        if (builder != null) {
            builder.addNetworkInterceptor(new TrafficInterceptor());
        }
    }

    static final class TrafficInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            long tx = request.headers().byteCount();
            RequestBody body = request.body();
            if (body != null && body.contentLength() > 0) {
                tx += body.contentLength();
            }
            long rx = response.headers().byteCount();
            ResponseBody responseBody = response.body();
            if (responseBody != null && responseBody.contentLength() > 0) {
                rx += responseBody.contentLength();
            }
            String url = request.url().toString();
            Metrics.getInstance().interceptCustomTraffic(
                    new TrafficRecord(request.url().host(), "okhttp3", url, tx, rx, null));
            return response;
        }
    }
}
