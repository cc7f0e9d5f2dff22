package com.meituan.android.common.metricx.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorage;

import java.io.File;

/**
 * The metrics' files on the device: each name is a directory of the metrics storage channel. The
 * directory may not exist yet; callers make it.
 */
public final class StoreUtils {

    private static final String CHANNEL = "metrics";

    private StoreUtils() {
    }

    public static File getFile(Context context, String name) {
        return CipStorage.getDir(context, CHANNEL, name);
    }
}
