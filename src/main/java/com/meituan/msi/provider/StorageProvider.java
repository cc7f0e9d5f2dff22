/*
 * Supplies default or per-name shared preferences, a user key and a sequence number.
 */
package com.meituan.msi.provider;

import android.content.SharedPreferences;

public interface StorageProvider {

    SharedPreferences getDefaultPreferences();

    SharedPreferences getPreferences(String dir);

    String getUserKey();

    long getSequence();
}
