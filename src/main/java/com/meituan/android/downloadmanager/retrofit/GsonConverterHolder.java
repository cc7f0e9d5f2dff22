/*
 * Lazily creates one converter factory from a default Gson instance under a class lock and returns
 * that same object on later calls; DownloadApiClient passes it to its builder.
 */
package com.meituan.android.downloadmanager.retrofit;

import com.google.gson.GsonBuilder;
import com.sankuai.meituan.retrofit2.converter.gson.a_2;
import com.sankuai.meituan.retrofit2.i;

public final class GsonConverterHolder {
    public static a_2 converterFactory;

    public static i.a_2 getConverterFactory() {
        if (converterFactory == null) {
            synchronized (GsonConverterHolder.class) {
                if (converterFactory == null) {
                    converterFactory = a_2.e(new GsonBuilder().create());
                }
            }
        }
        return converterFactory;
    }
}
