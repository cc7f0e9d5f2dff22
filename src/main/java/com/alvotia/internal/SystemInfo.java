package com.alvotia.internal;

import android.os.Build;

/**
 * The device facts the SDK's collectors read: the model name and the API level.
 */
public final class SystemInfo {
    public static final String model = Build.MODEL;

    public static boolean isApiLevelAtLeast(int apiLevel) {
        return SdkVersion.isAtLeast(SdkVersion.CURRENT, apiLevel, 0, 2);
    }
}
