package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the app runs as a debuggable build.
 */
public final class l {
    private l() {
    }

    public static boolean h() {
        Context context = StoragePaths.context();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
