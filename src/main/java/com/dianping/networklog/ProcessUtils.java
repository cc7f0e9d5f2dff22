package com.dianping.networklog;

import android.content.Context;

/**
 * Process name helpers for Logan: the main process is the one named after the package.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static boolean isMainProcess(Context context) {
        return context != null && com.sankuai.common.utils.ProcessUtils.isMainProcess(context);
    }

    public static String getProcessName(Context context) {
        return com.sankuai.common.utils.ProcessUtils.getCurrentProcessName(context);
    }
}
