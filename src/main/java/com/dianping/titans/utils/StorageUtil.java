package com.dianping.titans.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values the pages and the app share by key: level 0 is kept on disk, any other level only while
 * the process lives. A session value hides the stored one of the same key.
 */
public final class StorageUtil {
    static final String PREFERENCES = "titans_shared_storage";
    private static final ConcurrentHashMap<String, String> SESSION = new ConcurrentHashMap<>();

    private StorageUtil() {
    }

    public static void putSharedValue(Context context, String key, String value, int level) {
        if (key == null) {
            return;
        }
        if (level != 0) {
            if (value == null) {
                SESSION.remove(key);
            } else {
                SESSION.put(key, value);
            }
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The value of the key, or null.
     */
    public static String getSharedValue(Context context, String key) {
        if (key == null) {
            return null;
        }
        String session = SESSION.get(key);
        if (session != null) {
            return session;
        }
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
    }
}
