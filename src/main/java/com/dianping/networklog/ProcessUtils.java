/*
 * Tells whether this process is the app's main process by comparing the process name with the
 * package name, and caches that name once a lookup finds it.
 */
package com.dianping.networklog;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Process name helpers for Logan: the main process is the one named after the package.
 */
public final class ProcessUtils {
    /**
     * Stays null until a lookup finds a name; a lookup that finds none stores null, so the next
     * call tries again.
     */
    private static volatile String processName;

    private ProcessUtils() {
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // A null name from a failed lookup compares unequal, so the answer is false.
        return context.getPackageName().equals(getProcessName(context));
    }

    public static String getProcessName(Context context) {
        String name = processName;
        if (name != null) {
            return name;
        }
        // Asks the platform first; a null or empty answer falls back to finding this pid among the
        // running app processes.
        name = Application.getProcessName();
        if (name == null || name.isEmpty()) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        processName = name;
        return name;
    }
}
