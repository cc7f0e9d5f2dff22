package com.sankuai.waimai.mach.manager_new.common;

import android.text.TextUtils;
import android.util.Log;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.StorageScope;
import com.sankuai.waimai.mach.log.MachLog;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.monitor.MonitorAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The bundle manager's shared helpers: its log lines, reading bundle files and naming bundles.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** Goes to the host's log channel at Mach's log level, and to the console in debug mode. */
    public static void logSdk(String message) {
        MonitorAdapter monitor = MPGlobalConfig.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.reportLogan(MachLog.logLevel, "daltavo_log_sdk: ", message);
        }
        logSdkIfEnabled(message);
    }

    public static void logSdkWarning(String message) {
        MonitorAdapter monitor = MPGlobalConfig.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.reportLogan(1, "daltavo_log_sdk: ", message);
        }
    }

    public static void logCustom(String message) {
        MonitorAdapter monitor = MPGlobalConfig.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.reportLogan(1, "daltavo_log_custom", message);
        }
    }

    /** Logs only while the app runs in debug mode. */
    public static void logSdkIfEnabled(String message) {
        logDebugIfEnabled("daltavo_log_sdk: ", message);
    }

    /** Logs under the caller's tag, only while the app runs in debug mode. */
    public static void logDebugIfEnabled(String tag, String message) {
        AppInfo appInfo = MPGlobalConfig.getInstance().getAppInfo();
        if (appInfo != null && appInfo.debug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    /**
     * The whole file as UTF-8 text, or null when it is missing or cannot be read.
     */
    public static String readFileText(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            return StreamUtils.readStreamToString(inputStream);
        } catch (Exception e) {
            logSdk("readFileText failed | " + path + " | " + e.getMessage());
            return null;
        } finally {
            FileUtils2.closeQuietly(inputStream);
        }
    }

    /**
     * A bundle is stored under "name@version", the same id that the bundle store gives the
     * directories it finds.
     */
    public static String getBundleId(BundleInfo bundleInfo) {
        return bundleInfo.getName() + "@" + bundleInfo.getBundleVersion();
    }

    /** A bundle can be fetched only with a name, a version and a download URL. */
    public static boolean isValidBundleInfo(BundleInfo bundleInfo) {
        return bundleInfo != null && !TextUtils.isEmpty(bundleInfo.getName())
                && !TextUtils.isEmpty(bundleInfo.getBundleVersion()) && !TextUtils.isEmpty(bundleInfo.getUrl());
    }

    /**
     * The common bundle directory, Gundam's "common" beside its "bundles" and "preset_bundles":
     * the root of a bundle still downloading (BundleIoQueue). Made when create is set.
     */
    public static String getVersion(boolean create) {
        File dir = CipStorage.getDirectory(SecurityHelper.getContext(), "gundam", "common", StorageScope.STORAGE_ONLY);
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
