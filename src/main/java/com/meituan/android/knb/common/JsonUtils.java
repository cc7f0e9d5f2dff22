/*
 * Holds two lazily built Gson instances that share the class lock: a plain one, and one that reads
 * and writes only fields marked @Expose. The conversion wrappers use the plain one and turn any
 * failure into null or an empty string.
 */
package com.meituan.android.knb.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonUtils {
    public volatile static Gson plainGson;
    public volatile static Gson exposeGson;

    public static Gson getPlainGson() {
        if (plainGson == null) {
            synchronized (JsonUtils.class) {
                if (plainGson == null) {
                    plainGson = new GsonBuilder().create();
                }
            }
        }
        return plainGson;
    }

    public static Gson getExposeGson() {
        if (exposeGson == null) {
            synchronized (JsonUtils.class) {
                if (exposeGson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    // Fields without @Expose are skipped both when serializing and when
                    // deserializing.
                    builder.excludeFieldsWithoutExposeAnnotation();
                    exposeGson = builder.create();
                }
            }
        }
        return exposeGson;
    }

    public static <T> T fromJson2(String json, Class<T> cls) {
        try {
            return getPlainGson().fromJson(json, cls);
        } catch (Exception e) {
            // Malformed JSON or a type mismatch is logged and gives null, so a null result can
            // mean either a failure or a JSON null.
            KnbLog.e("JsonUtils", "JsonUtils", "Failed to convert JSON string to object", e);
            return null;
        }
    }

    public static String toJson3(Object obj) {
        try {
            return getPlainGson().toJson(obj);
        } catch (Exception e) {
            // Serialization failures are not logged; the caller only sees "".
            return "";
        }
    }
}
