/*
 * Intercepts each outgoing request, stamps it with the current GMT time and computes a signature
 * over the original request through MssUtil. It then forwards a copy that carries Authorization,
 * Date and a fixed Host header.
 */
package com.meituan.shadowsong.mss;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class S3SignInterceptor implements Interceptor {
    /**
     * One formatter per thread, since a SimpleDateFormat keeps mutable state and cannot be shared
     * across threads.
     */
    public static final ThreadLocal DATE_FORMAT = new ThreadLocal() {
        @Override
        public final Object initialValue() {
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        }
    };

    // Adds the signature, date and host headers the storage service expects.
    @Override
    public final RawResponse intercept(Chain chain) throws IOException {
        RetrofitRequest request = chain.request();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) DATE_FORMAT.get();
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String zonedDate = simpleDateFormat.format(calendar.getTime());
        // Signed before the new headers are added, using the same date string that goes into Date.
        // A failed signature yields an empty Authorization value.
        String signature = MssUtil.computeSignature(request, zonedDate, request.headers());
        RetrofitRequest.Builder newRequest = request.newBuilder();
        newRequest.addHeader("Authorization", signature);
        newRequest.addHeader("Date", zonedDate);
        newRequest.addHeader("Host", "storage.example");

        RawResponse response = chain.proceed(newRequest.build());

        return response;
    }
}
