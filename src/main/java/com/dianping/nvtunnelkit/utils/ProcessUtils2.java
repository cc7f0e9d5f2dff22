package com.dianping.nvtunnelkit.utils;

import android.content.Context;

import com.dianping.networklog.ProcessUtils;

/**
 * The tunnel kit's view of the current process, as {@link ProcessUtils} finds it.
 */
public final class ProcessUtils2 {
    private ProcessUtils2() {
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }
}
