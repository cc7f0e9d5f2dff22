/*
 * Adds an Rx interceptor to an NV network service builder. For each response the chain emits, the
 * interceptor sends a "shark" traffic record to the metrics SDK. Bytes out are the request header
 * lines alone; bytes in are the response header lines plus the length of the response's result
 * array.
 */
package com.meituan.metrics.traffic.reflection;

import android.net.Uri;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Counts the traffic of a shark (NV network) client: each request's bytes out and in (headers and
 * the bodies) go to the metrics SDK as a traffic record of the "shark" channel.
 */
public final class SharkWrapper {

    private SharkWrapper() {
    }

    public static void addInterceptorToBuilder(NVDefaultNetworkService.Builder builder) {
        if (builder != null) {
            builder.addInterceptor(new TrafficInterceptor());
        }
    }

    /**
     * A null map counts 0. String.valueOf turns a null key or value into "null", which counts four
     * characters. For example, "Host" with "a.com" gives 4 + 5 + 4 = 13.
     */
    static long headerBytes(Map<String, String> headers) {
        long count = 0;
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // As on the wire: "name: value\r\n".
                count += String.valueOf(entry.getKey()).length() + String.valueOf(entry.getValue()).length() + 4;
            }
        }
        return count;
    }

    static final class TrafficInterceptor implements RxInterceptor {
        @Override
        public Observable<HttpResponse2> intercept(Chain chain) {
            final Request request = chain.request();
            // Counting happens inside map, so a record is sent only for an emitted response; a
            // request that ends in an error sends none.
            return chain.proceed2(request).map(new Func1<HttpResponse2, HttpResponse2>() {
                @Override
                public HttpResponse2 call(HttpResponse2 response) {
                    String url = request.url();
                    long tx = headerBytes(request.headers());
                    long rx = headerBytes(response.headers());
                    byte[] result = response.result();
                    if (result != null) {
                        rx += result.length;
                    }
                    // The record's key is null when the url is null or parses without a host.
                    String host = url == null ? null : Uri.parse(url).getHost();
                    Metrics.getInstance().interceptCustomTraffic(new TrafficRecord(host, "shark", url, tx, rx, null));
                    return response;
                }
            });
        }
    }
}
