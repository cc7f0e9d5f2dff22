/*
 * Caches a single raw request client, obtained once from j.c under double-checked locking on the
 * volatile field, for AopApiClient to pass into its builder.
 */
package com.meituan.android.dynamiclayout.adapters.retrofit;

import com.meituan.android.singleton.j;

/**
 * Retrofit 底层请求客户端
 */
public final class RetrofitRawClientHolder {

    public static volatile com.sankuai.meituan.retrofit2.raw.a_2.a_3 rawClient;

    public static com.sankuai.meituan.retrofit2.raw.a_2.a_3 getRawClient() {
        if (rawClient == null) {
            synchronized (RetrofitRawClientHolder.class) {
                if (rawClient == null) {
                    rawClient = j.c("");
                }
            }
        }
        return rawClient;
    }
}
