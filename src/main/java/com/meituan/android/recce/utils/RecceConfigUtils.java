package com.meituan.android.recce.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorage;

/**
 * Recce's local switches, kept in Recce's own storage channel (the one StorageUtils reports).
 * A switch that was never set reads as null.
 */
public final class RecceConfigUtils {
    public static final String CHANNEL = "jinrong_wasai";

    private RecceConfigUtils() {
    }

    public static String getString(Context context, String key) {
        return CipStorage.getInstance(context, CHANNEL).getString(key, null);
    }
}
