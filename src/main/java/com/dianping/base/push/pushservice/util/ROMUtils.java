package com.dianping.base.push.pushservice.util;

import android.os.Build;

public final class ROMUtils {
    private ROMUtils() {
    }

    /**
     * True on devices made by Honor, the only ones that carry Honor push.
     */
    public static boolean isHonor() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
