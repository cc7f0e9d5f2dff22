package com.meituan.msi.provider;

import android.content.SharedPreferences;

/**
 * A container's stored preferences under their short names: a() the sequence, b() the user key,
 * c() the preferences of a directory, d() the default preferences.
 */
public interface e extends StorageProvider {
    long a();

    String b();

    SharedPreferences c(String dir);

    SharedPreferences d();

    @Override
    default long getSequence() {
        return a();
    }

    @Override
    default String getUserKey() {
        return b();
    }

    @Override
    default SharedPreferences getPreferences(String dir) {
        return c(dir);
    }

    @Override
    default SharedPreferences getDefaultPreferences() {
        return d();
    }
}
