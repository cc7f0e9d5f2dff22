package com.alvotia.internal;

import android.os.Build;

/**
 * The device's Android API level, as the SDK's version checks read it.
 */
public final class SdkVersion {
    public static final SdkVersion INSTANCE = new SdkVersion(Build.VERSION.SDK_INT);
    public static final SdkVersion CURRENT = INSTANCE;

    public final int apiLevel;

    public SdkVersion(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    /**
     * Whether the version is at api or later. The two last arguments are the compiled form of the
     * check's defaulted second argument, which the answer does not use.
     */
    public static boolean isAtLeast(SdkVersion version, int api, int unused, int defaults) {
        return version.apiLevel >= api;
    }

    /**
     * Whether the device runs api or later.
     */
    public static boolean isAtLeast(int api) {
        return INSTANCE.apiLevel >= api;
    }
}
