package com.sankuai.waimai.mach.manager_new.monitor;

import com.sankuai.waimai.mach.manager.monitor.MonitorManager;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;

/**
 * The bundle manager's load reports by bundle id: each goes to the manager's monitor as a
 * bundle load metric.
 */
public final class MonitorReporter {

    private MonitorReporter() {
    }

    /** A load by id that finished after the caller stopped waiting for it. */
    public static void reportAsyncLoadSuccess(MonitorManager monitorManager, String bundleName, String source, String bundleId, String bundleVersion) {
        CommonUtils.logSdk("async load success | " + bundleId + " | " + bundleName + "@" + bundleVersion + " | " + source);
        monitorManager.bundleLoad(bundleName, bundleVersion, bundleId, 0);
    }

    public static void reportLoadSuccess(MonitorManager monitorManager, String bundleId, String bundleName, String bundleVersion) {
        monitorManager.bundleLoad(bundleName, bundleVersion, bundleId, 0);
    }

    public static void reportLoadFailure(MonitorManager monitorManager, String bundleId, String bundleName, int errorCode) {
        CommonUtils.logSdk("load failure | " + bundleId + " | " + bundleName + " | " + errorCode);
        monitorManager.bundleLoad(bundleName, null, bundleId, errorCode);
    }
}
