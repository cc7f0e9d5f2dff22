/*
 * Lazily builds one Gson-based converter factory with default Gson settings and hands the same
 * instance to every caller.
 */
package com.meituan.android.uptodate.retrofit;

import com.google.gson.GsonBuilder;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterHolder {
    public static GsonConverterFactory gsonConverter;

    public static Converter.Factory getGsonConverter() {
        if (gsonConverter != null) {
            return gsonConverter;
        }
        // The second null check under the class lock stops two racing first callers from each
        // creating a factory.
        synchronized (GsonConverterHolder.class) {
            if (gsonConverter == null) {
                gsonConverter = GsonConverterFactory.create(new GsonBuilder().create());
            }
        }
        return gsonConverter;
    }
}
