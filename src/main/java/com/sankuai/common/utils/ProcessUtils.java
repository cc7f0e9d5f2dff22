package com.sankuai.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

/**
 * The name of the running process and whether it is the app's main process.
 */
public final class ProcessUtils {
    private static volatile String processName;

    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if (TextUtils.isEmpty(name)) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/cmdline"))) {
                String line = reader.readLine();
                if (line != null) {
                    name = line.trim().replace("\u0000", "");
                }
            } catch (Exception ignored) {
                // no /proc entry: the name stays unknown
            }
        }
        if (!TextUtils.isEmpty(name)) {
            processName = name;
        }
        return name;
    }

    public static String getCurrentProcessName(Context context) {
        String name = getCurrentProcessName();
        if (!TextUtils.isEmpty(name) || context == null) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        return info.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * True in the process named after the package. Without a context (an application's
     * attachBaseContext, whose application context is not set yet) it is the process whose name has
     * no ":" part, as the app's other processes are named.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            String name = getCurrentProcessName();
            return TextUtils.isEmpty(name) || name.indexOf(':') < 0;
        }
        String name = getCurrentProcessName(context);
        return TextUtils.isEmpty(name) || TextUtils.equals(name, context.getPackageName());
    }

    public static boolean isMainProcessAlive(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos == null) {
            return isMainProcess(context);
        }
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (TextUtils.equals(info.processName, context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean is64Bit() {
        return Process.is64Bit();
    }
}
