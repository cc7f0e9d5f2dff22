package com.sankuai.clc.ad.foundation.util;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.metrics.util.DeviceUtil;

/**
 * Helpers for app and device information.
 */
public final class AppInfoUtil {

    /**
     * Maps the host app's package name to its business id, or 0 if unknown.
     */
    public static int getBusinessId() {
        // The id depends only on the host package name, so every call within one process returns
        // the same value.
        String packageName = SecurityHelper.getContext().getPackageName();
        switch (packageName) {
            case "com.sankuai.meituan":
                return 10;
            case "com.dianping.v1":
                return 1;
            case "com.sankuai.meituan.takeoutnew":
                return 11;
            case "com.sankuai.sailor.afooddelivery":
                return 517;
            default:
                return 0;
        }
    }

    /**
     * Retrieves the device level name.
     *
     * @return Device level string (UN_KNOW/LOW/MIDDLE/HIGH)
     */
    public static String getDeviceLevelName() {
        // Levels 1 to 3 map to names; any other value is reported as UN_KNOW.
        int level = DeviceUtil.getDeviceLevel(SecurityHelper.getContext()).getValue();
        switch (level) {
            case 1:
                return "LOW";
            case 2:
                return "MIDDLE";
            case 3:
                return "HIGH";
            default:
                return "UN_KNOW";
        }
    }
}
