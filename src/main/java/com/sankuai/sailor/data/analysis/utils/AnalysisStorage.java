/*
 * Keeps the last cloud config string under one key. initSharedPrefs must run first, and it does
 * nothing while AnalysisUtils returns no context.
 */
package com.sankuai.sailor.data.analysis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The data analysis's own preferences file. Until initSharedPrefs has run, nothing is read or
 * written.
 */
public final class AnalysisStorage {
    private static final String PREFS_NAME = "sailor_data_analysis";
    private static final String KEY_CONFIG = "cloud_config";

    public static volatile SharedPreferences preferences;

    private AnalysisStorage() {
    }

    public static void initSharedPrefs() {
        Context context = AnalysisUtils.getContext();
        if (context != null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getConfig() {
        // Reads the volatile field once into a local, so the null check and the read use the same
        // instance.
        SharedPreferences prefs = preferences;
        return prefs == null ? null : prefs.getString(KEY_CONFIG, null);
    }

    public static void saveConfig(String config) {
        SharedPreferences prefs = preferences;
        if (prefs != null) {
            // apply writes to disk asynchronously, so a crash right afterwards may lose the value.
            prefs.edit().putString(KEY_CONFIG, config).apply();
        }
    }
}
