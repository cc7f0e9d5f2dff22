/*
 * Holds one lazily created holder for the process, which lends out a converter factory and builds
 * a Gson-based one from RetrofitGsonHolder on first request.
 */
package com.meituan.android.mrn.config;

import com.meituan.android.mrn.utils.RetrofitGsonHolder;
import com.sankuai.meituan.retrofit2.Converter;

public final class ConfigHolder {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built holder to
     * other threads.
     */
    public static volatile ConfigHolder instance = null;

    public static final ConfigHolder getInstance() {
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

    public Converter.Factory callFactory;

    public final Converter.Factory getCallFactory() {
        // The field is public, so a factory set beforehand is kept; only a null field gets filled.
        if (callFactory == null) {
            callFactory = RetrofitGsonHolder.getGsonConverterFactory();
        }
        return callFactory;
    }
}
