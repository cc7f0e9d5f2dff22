package com.dianping.base.push.pushservice.util;

import android.content.Context;

public final class PushTimeUtils {
    private PushTimeUtils() {
    }

    /**
     * The device's wall clock in milliseconds: the time stamped on push reports and compared with
     * a message's expiry.
     */
    public static long currentTime(Context context) {
        return System.currentTimeMillis();
    }
}
