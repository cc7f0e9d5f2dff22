/*
 * Returns the historical process exit reasons that ActivityManager records for a package; pid 0
 * and maxNum 0 ask for every recorded entry.
 */
package com.alvotia.internal;

import android.app.ActivityManager;

import java.util.List;

public final class ActivityExitReasons {
    public static List getHistoricalExitReasons(ActivityManager activityManager, String str) {
        return activityManager.getHistoricalProcessExitReasons(str, 0, 0);
    }
}
