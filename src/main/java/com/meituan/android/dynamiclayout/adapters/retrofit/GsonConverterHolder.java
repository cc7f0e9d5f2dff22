/*
 * Holds one lazily created Gson-backed converter factory for the adapters, built under a class
 * lock with double-checked locking so concurrent first calls create it only once.
 */
package com.meituan.android.dynamiclayout.adapters.retrofit;

import com.google.gson.GsonBuilder;
import com.sankuai.meituan.retrofit2.i;

/**
 * GSON 转换器
 */
public final class GsonConverterHolder {

    public static volatile com.sankuai.meituan.retrofit2.converter.gson.a_2 converterFactory;

    public static i.a_2 getConverterFactory() {
        if (converterFactory == null) {
            synchronized (GsonConverterHolder.class) {
                if (converterFactory == null) {
                    converterFactory = com.sankuai.meituan.retrofit2.converter.gson.a_2.e(new GsonBuilder().create());
                }
            }
        }
        return converterFactory;
    }

}
