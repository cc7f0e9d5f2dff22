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
}
