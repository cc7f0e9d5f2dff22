package com.sankuai.meituan.android.knb.util;

import android.os.Build;

/**
 * Android version checks of the web container.
 */
public final class AndroidAdapter {

    private AndroidAdapter() {
    }

    /**
     * Whether the device runs Android Q (API 29) or later, where shared files are reached through
     * content Uris instead of absolute paths.
     */
    public static boolean androidCompatQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
