package com.sankuai.waimai.mach.manager.monitor;

import com.sankuai.waimai.mach.log.MachLog;

/**
 * Reports the failures of Mach templates, each with the template it came from.
 */
public class MonitorManager {

    /** An animation or transition of a template could not be built or started. */
    public void animatorError(String templateId, Object apiData, Exception e) {
        MachLog.error("MonitorManager", "animator error in template " + templateId + " (data " + apiData + "): " + e);
    }

    /** A bundle load ended: error code 0 for a bundle loaded, else the code it failed with. */
    public void bundleLoad(String bundleName, String bundleVersion, String id, int errorCode) {
        if (errorCode == 0) {
            MachLog.log("MonitorManager bundle loaded " + bundleName + "@" + bundleVersion + " (" + id + ")");
        } else {
            MachLog.error("MonitorManager", "bundle load failed " + bundleName + "@" + bundleVersion + " (" + id + "): " + errorCode);
        }
    }
}
