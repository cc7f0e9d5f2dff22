/*
 * Keeps one process-wide GsonProvider and builds its Gson lazily, on the first getGson call, with
 * a policy that writes long values as JSON strings.
 */
package com.meituan.android.mrn.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;

public final class GsonProvider {
    public static GsonProvider instance;
    public final GsonBuilder gsonBuilder = new GsonBuilder();
    public Gson gson;

    public static synchronized GsonProvider getInstance() {
        if (instance == null) {
            instance = new GsonProvider();
        }
        return instance;
    }

    public void initGson() {
        // Long fields serialize as strings, so 9007199254740993L is written as "9007199254740993"
        // rather than as a bare number.
        gson = gsonBuilder
                .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                .create();
    }

    public Gson getGson() {
        if (gson == null) {
            initGson();
        }
        return gson;
    }

}
