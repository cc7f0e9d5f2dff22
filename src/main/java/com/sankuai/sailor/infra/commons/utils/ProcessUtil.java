/*
 * Process identity helpers. isMainProcess compares the package name with this process's name. That
 * name is read once from /proc/<pid>/cmdline and cached in the volatile processName through
 * double-checked locking. isAppProcessRunning scans running processes for one fixed process name.
 */
package com.sankuai.sailor.infra.commons.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * 进程相关的工具类
 */

 public final class ProcessUtil {
    public static volatile String processName;

    /**
     * 判断是否主进程
     *
     * @param context 上下文
     * @return 是否主进程
     */
    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getPackageName();
        String actualProcessName = getProcessName();
        return TextUtils.equals(mainProcessName, actualProcessName);
    }

    /**
     * 使用 /proc 文件系统获取当前进程名称
     *
     * @return 格式如 {包名}:{进程名称} 或者 {包名}（进程名称为空表示主进程）
     */
    private static String getProcessName() {
        // Double-checked locking: the volatile read skips the lock once the name is set, and the
        // second check inside the lock keeps two threads from both reading the file.
        if (processName == null) {
            synchronized (ProcessUtil.class) {
                if (processName == null) {
                    processName = getProcessNameByProcFs();
                }
            }
        }
        return processName;
    }

    /**
     * 通过 /proc/pid/cmdline 文件获取进程名
     *
     * @return 进程名，失败返回 "unknown"
     */
    private static String getProcessNameByProcFs() {
        int pid = Process.myPid();
        try {
            String cmdPath = "/proc/" + pid + "/cmdline";
            // 检查文件是否存在
            if (!FileUtil.fileExists(cmdPath)) {
                // The "unknown" result is cached like a real name, so isMainProcess stays false
                // for the life of the process.
                return "unknown";
            }
            StringBuilder cmdlineSB = FileUtil.readFileText(cmdPath);
            if (cmdlineSB == null) {
                return "unknown";
            }
            // cmdline holds NUL-separated arguments. "com.example:push\0" gives
            // "com.example:push", and an empty file gives "", which is cached.
            String cmdline = cmdlineSB.toString();

            // cmdline 以 \0 分隔，取第一段作为进程名
            return cmdline.split("\0")[0];
        } catch (Exception ignored) {

        }
        return "unknown";
    }

    /**
     * 判断应用主进程是否在运行
     *
     * @param context 上下文
     * @return 是否主进程存在状态
     */
    public static boolean isAppProcessRunning(Context context) {
        boolean isAppRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                // Matches one hard-coded process name rather than the caller's package.
                if (TextUtils.equals(info.processName, "com.sankuai.sailor.afooddelivery")) {
                    isAppRunning = true;
                    break;
                }
            }
        } catch (Exception ignore) {
        }
        // Any exception, including one from iterating the process list, leaves the result false.
        return isAppRunning;
    }
}
