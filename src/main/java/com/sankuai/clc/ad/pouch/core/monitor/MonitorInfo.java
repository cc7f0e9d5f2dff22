/*
 * Mutable tag values for one monitor report, filled by from() and then completed by the caller.
 */
package com.sankuai.clc.ad.pouch.core.monitor;

import com.sankuai.clc.ad.pouch.core.model.PouchModel;
import com.sankuai.clc.ad.pouch.flexbox.model.MTFPouchModel;

public final class MonitorInfo {
    public String businessName;
    public String moduleName;
    public String templateId;
    public String containerId;
    public String renderMode;
    public String templateVersion;
    public String msg;

    /**
     * Either argument may be null, which leaves its fields null; templateVersion and msg also stay
     * null here, and MonitorReporter reports null as unknown.
     */
    public static MonitorInfo from(MTFPouchModel pouchModel, PouchModel contextModel) {
        MonitorInfo monitorInfo = new MonitorInfo();
        if (pouchModel != null) {
            monitorInfo.moduleName = pouchModel.moduleName;
        }
        if (contextModel != null) {
            monitorInfo.businessName = contextModel.businessName;
            monitorInfo.templateId = contextModel.templateId;
            monitorInfo.containerId = contextModel.containerId;
            monitorInfo.renderMode = contextModel.renderMode;
        }
        return monitorInfo;
    }
}
