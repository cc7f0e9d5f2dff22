/*
 * Asks ActivityManager for at most one exit record of the given process and pid, the most recent
 * one. This API exists from Android 11 (API 30).
 */
package com.sankuai.meituan.feedbackblock;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitReasons {
    // 获取最近一次退出原因
    public static List getHistoricalExitReasons(ActivityManager am, String processName, int pid) {
        return am.getHistoricalProcessExitReasons(processName, pid, 1);
    }
}
