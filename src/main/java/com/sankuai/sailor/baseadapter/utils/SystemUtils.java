/*
 * Groups device and app-state helpers: a native-library check that reports its outcome through
 * MonitorReporter, flags kept in CipStorage for first install and so-file failure, a SIM country
 * lookup, foreground detection from the running-process list, and a Chinese-locale test.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.video.model.VideoSdkUtils;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class SystemUtils {
    /**
     * When true, checkNativeLibrary passes an empty or missing native library directory without
     * trying to load mach-pro.
     */
    public static boolean skipSoCheck = false;

    public static void addDeviceInfo(HashMap<String, String> keys) {
        String deviceType = BaselineState.getEnvironment().getDeviceType();
        // Build.BOARD is reported under the deviceBrand key; an empty value becomes "unknown".
        String deviceBrand = !TextUtils.isEmpty(Build.BOARD) ? Build.BOARD : "unknown";
        keys.put("deviceType", deviceType);
        keys.put("deviceBrand", deviceBrand);
    }

    /**
     * Returns false only when the directory exists with no entries or is missing, skipSoCheck is
     * false, and loading mach-pro throws; every other path, including an unexpected exception,
     * returns true.
     */
    public static boolean checkNativeLibrary(Application instance) {

        try {
            ApplicationInfo appInfo = instance.getApplicationInfo();
            // A null or empty directory path counts as success and reports soFileDefaultSuccess.
            if (TextUtils.isEmpty(appInfo.nativeLibraryDir)) {
                HashMap<String, String> keys = new HashMap<>();
                keys.put("code", "nativeLibraryDir is null or empty");
                addDeviceInfo(keys);
                MonitorReporter.getInstance().reportEvent("soFileDefaultSuccess");
                return true;
            }

            File nativeDir = new File(appInfo.nativeLibraryDir);
            // A directory with at least one entry passes without loading anything.
            if (nativeDir.exists() && nativeDir.listFiles() != null && nativeDir.listFiles().length > 0) {
                return true;
            }

            if (SystemUtils.skipSoCheck) {
                return true;
            }

            // The library load is the last check. Throwable is caught so that link errors are
            // reported as soFileCheckFail with device info.
            try {
                System.loadLibrary("mach-pro");
                return true;
            } catch (Throwable e) {
                HashMap<String, String> keys = new HashMap<>();
                addDeviceInfo(keys);
                MonitorReporter.getInstance().reportEvent("soFileCheckFail", keys);
                return false;
            }

        } catch (Exception e) {
            // Reporting is guarded too, so a failure here is only logged and the method still
            // returns true.
            try {
                HashMap<String, String> keys = new HashMap<>();
                keys.put("code", e.toString());
                addDeviceInfo(keys);
                MonitorReporter.getInstance().reportEvent("soFileDefaultSuccess");
            } catch (Exception eUncaughtException) {
                TunnelLogger.logFormattedThrowable(BaselineState.getProps().appProps().appName(), "", eUncaughtException);
            }
            return true;
        }
    }

    public static boolean isFirstInstall(Context context) {
        // Returns true when first_install has never been written to the sailor_install store.
        return CipStorage.getInstance(context, "sailor_install").getBoolean("first_install", true);
    }

    public static String getSimCountryCode(Context mContext) {
        String countryCode = "";
        try {
            TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception leaves the code empty. An empty or null result logs a warning and
            // returns an empty string; otherwise the code is uppercased, so "my" becomes "MY".
            countryCode = telephony.getSimCountryIso();
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(countryCode)) {
            VideoSdkUtils.logFormattedWarn("LX获取地区失败，getSimCountryIso 为空");
            return "";
        }
        return countryCode.toUpperCase();
    }

    public static boolean isSoFileCheckFailed() {
        // Reads the same store and key that setSoFileCheckFailed writes, defaulting to false.
        return CipStorage.getInstance(SecurityHelper.getContext(), "channel_so_file_check").getBoolean("so_file_check_fail", false);
    }

    /**
     * 判断 App 是否在前台。
     *
     * @return true：App 在前台，false：App 在后台或已退出
     */
    public static boolean isAppInForeground(Context context) {
        // Returns false for a null context, a missing ActivityManager, or a process list that
        // cannot be read.
        if (context == null || context.getApplicationContext() == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        String appProcessName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningPackagesList = null;
        try {
            runningPackagesList = manager.getRunningAppProcesses();
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("SystemUtils", "获取运行进程失败", e);
        }

        if (runningPackagesList == null) {
            return false;
        }

        // Only the process named after the package is checked, and only IMPORTANCE_FOREGROUND
        // counts, so a visible but non-foreground process yields false.
        for (ActivityManager.RunningAppProcessInfo processInfo : runningPackagesList) {
            if (processInfo.processName.equals(appProcessName)) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查当前系统语言是否为中文
     *
     * @return 如果为中文返回true，否则返回false
     */
    public static boolean isChineseLocale() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Only the language code is compared, so both zh-CN and zh-TW return true.
        return TextUtils.equals(language, "zh");
    }

    public static void setSoFileCheckFailed(boolean failed) {
        CipStorage.getInstance(SecurityHelper.getContext(), "channel_so_file_check").setBoolean(
                "so_file_check_fail",
                failed
        );
    }
}
