package com.dianping.monitor;

import android.content.Context;

/**
 * Short names of {@link DeviceInfo}'s app and system versions.
 */
public final class i {
    private i() {
    }

    public static String h(Context context) {
        return DeviceInfo.getAppVersion(context);
    }

    public static String d() {
        return DeviceInfo.getOsVersion();
    }
}
