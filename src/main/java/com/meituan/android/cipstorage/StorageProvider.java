package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands out a channel of the storage as SharedPreferences.
 */
public final class StorageProvider {
    private StorageProvider() {
    }

    /** mode is the process mode of the channel: 1 for this process, otherwise shared. */
    public static SharedPreferences getPreferences(Context context, String channel, int mode) {
        return CIPSSharedPreferences.getInstance(CipStorage.getInstance(context, mode == 1 ? 1 : 2, channel), StorageScope.DEFAULT);
    }
}
