package com.sankuai.waimai.mach.manager_new.monitor;

import android.content.Context;

import com.sankuai.waimai.mach.manager.monitor.MonitorManager;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;

/**
 * The bundle manager's load reports by bundle name and mach id: loads, preset loads, and the
 * time a caller waited before a load was given up.
 */
public final class LoadMonitor {

    private LoadMonitor() {
    }

    public static void reportSuccess(MonitorManager monitorManager, String bundleName, String machId, String bundleId, String bundleVersion) {
        monitorManager.bundleLoad(bundleName, bundleVersion, machId, 0);
    }

    public static void reportFailure(MonitorManager monitorManager, String bundleName, String machId, String bundleVersion, int errorCode) {
        monitorManager.bundleLoad(bundleName, bundleVersion, machId, errorCode);
    }

    public static void reportPresetSuccess(MonitorManager monitorManager, String bundleName, String requestedVersion, String presetVersion) {
        CommonUtils.logSdk("preset load success | " + bundleName + " | asked " + requestedVersion + " | got " + presetVersion);
        monitorManager.bundleLoad(bundleName, presetVersion, null, 0);
    }

    public static void reportPresetFailure(MonitorManager monitorManager, String bundleName, String bundleVersion, int presetErrorCode) {
        CommonUtils.logSdk("preset load failure | " + bundleName + "@" + bundleVersion + " | " + presetErrorCode);
        monitorManager.bundleLoad(bundleName, bundleVersion, null, presetErrorCode);
    }

    /** The failure with where it came from: mach id and version asked, start time and load mode. */
    public static void reportFailureDetail(MonitorManager monitorManager, String bundleName, String bundleVersion, String machId, String version, long startTime, int mode, int errorCode) {
        CommonUtils.logSdk("load failure detail | " + bundleName + "@" + bundleVersion + " | " + machId + "@" + version
                + " | mode " + mode + " | start " + startTime + " | " + errorCode);
    }

    /** A load given up after waiting: the whole wait and the part spent in the synchronous step. */
    public static void reportSyncWait(Context context, long totalTime, long syncTime, String bundleId) {
        CommonUtils.logSdk("sync wait | " + bundleId + " | total " + totalTime + " ms | sync " + syncTime + " ms");
    }
}
