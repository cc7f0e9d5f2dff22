package com.meituan.msi.util.cipStorage;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.msi.MsiContext;

/**
 * MSI's shared storage (the channel of the shared storage API), as the KNB DOM cache reads it.
 */
public final class CipStorageHelper {
    private static final String CHANNEL = "msi_shared_storage";

    private CipStorageHelper() {
    }

    private static CipStorage storage() {
        Context context = MsiContext.getContext();
        return context == null ? null : CipStorage.getInstance(context, CHANNEL);
    }

    public static String getString(String key, String defaultValue) {
        CipStorage s = storage();
        return s == null ? defaultValue : s.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        CipStorage s = storage();
        if (s != null) {
            s.setString(key, value);
        }
    }
}
