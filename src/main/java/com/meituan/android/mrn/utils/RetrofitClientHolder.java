/*
 * Lazily builds one shared call factory around a new OkHttpClient, after OkHttp2Wrapper adds an
 * interceptor to that client. Every later call returns the same factory.
 */
package com.meituan.android.mrn.utils;

import com.meituan.metrics.traffic.reflection.OkHttp2Wrapper;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

public final class RetrofitClientHolder {
    public static OkHttpCallFactory callFactory;

    public static RawCall.Factory getCallFactory() {
        // Double-checked creation: the second null check inside the class lock stops two threads
        // that both saw null from building two factories.
        if (callFactory == null) {
            synchronized (RetrofitClientHolder.class) {
                if (callFactory == null) {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    OkHttp2Wrapper.addInterceptorToClient(okHttpClient);
                    OkHttpCallFactory build = OkHttpCallFactory.create(okHttpClient);
                    callFactory = build;
                }
            }
        }
        return callFactory;
    }
}
