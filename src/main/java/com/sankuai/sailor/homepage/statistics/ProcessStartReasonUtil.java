/*
 * Returns the most recent start-reason record for this process from ActivityManager, in a list of
 * at most one entry.
 */
package com.sankuai.sailor.homepage.statistics;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessStartReasonUtil {
    public static List getHistoricalStartReasons(ActivityManager manager) {
        return manager.getHistoricalProcessStartReasons(1);
    }
}
