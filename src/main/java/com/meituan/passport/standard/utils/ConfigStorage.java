/*
 * Saves the effective config JSON string under one fixed key and reads it back, using a serializer
 * that passes strings through unchanged. Both calls get their context from SecurityHelper. When no
 * context is available, reading returns null and saving does nothing.
 */
package com.meituan.passport.standard.utils;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.b1;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.cipstorage.f0;

public final class ConfigStorage {
    /**
     * The stored value is already a JSON string, so both directions hand it back unchanged;
     * serializing any non-String object throws ClassCastException.
     */
    public static final class ConfigStringSerializer implements b1 {
        @Override
        public final String serializeAsString(Object object) {
            return (String)object;
        }

        @Override
        public final Object deserializeFromString(String dataString){
            return dataString;
        }
    }

    /**
     * One fixed key, so each save replaces the previous config.
     */
    private static final String DATA_KEY = "android_passport_std_config_object";

    public static d0 getStorage(Context context) {
        // A null context gives null here, and both callers check for that null.
        return context != null ? d0.E(context, 2, "global_mt_passport_standard") : null;
    }

    public static String getConfig() {
        d0 storage = getStorage(SecurityHelper.getContext());
        if (storage == null) {
            return null;
        }
        return (String) storage.v(DATA_KEY, new ConfigStringSerializer(), f0.f, "");
    }

    public static void saveConfig(String data) {
        // A null string is dropped, so an existing stored config is never replaced with null.
        if (data == null) {
            return;
        }
        d0 storage = getStorage(SecurityHelper.getContext());
        if (storage != null) {
            storage.k0(DATA_KEY, data, new ConfigStringSerializer(), f0.f);
        }
    }
}
