/*
 * Lazily builds one Retrofit Gson converter factory, shared by all callers, from the Gson held by
 * GsonProvider. The first call takes a class-wide lock and checks the field again before building;
 * later calls return the cached factory.
 */
package com.meituan.android.mrn.utils;

import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit Gson 转换器工厂的懒加载单例，复用 GsonProvider 中的 Gson。
 */
public final class RetrofitGsonHolder {

    public static GsonConverterFactory gsonConverterFactory;

    public static Converter.Factory getGsonConverterFactory() {
        if (gsonConverterFactory == null) {
            synchronized (RetrofitGsonHolder.class) {
                if (gsonConverterFactory == null) {
                    Gson gson = GsonProvider.getInstance().getGson();
                    // If GsonProvider has no Gson yet, it is initialized first and read again, so
                    // the factory is built from that Gson.
                    if (gson == null) {
                        GsonProvider.getInstance().initGson();
                        gson = GsonProvider.getInstance().getGson();
                    }
                    gsonConverterFactory = GsonConverterFactory.create(gson);
                }
            }
        }
        return gsonConverterFactory;
    }
}
