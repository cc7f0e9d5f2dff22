package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push service's own preferences: tokens and caches.
 */
public final class PushStorage {
    private static volatile PushStorage storage;
    private final SharedPreferences preferences;

    private PushStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("dppushservice", Context.MODE_PRIVATE);
    }

    public static PushStorage getStorage(Context context) {
        if (storage == null) {
            synchronized (PushStorage.class) {
                if (storage == null) {
                    storage = new PushStorage(context);
                }
            }
        }
        return storage;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
