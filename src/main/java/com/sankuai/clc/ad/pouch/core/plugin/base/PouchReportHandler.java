/*
 * Optional interface a plugin implements to receive report requests and report events from the
 * manager's dispatch methods.
 */
package com.sankuai.clc.ad.pouch.core.plugin.base;

import com.sankuai.clc.ad.pouch.core.model.report.ReportRequest;
import com.sankuai.clc.ad.pouch.core.model.report.ReportRequestAlt;

public interface PouchReportHandler {

    /**
     * 处理业务方上报数据
     */
    void handleReportData(ReportRequest reportData);

    /**
     * 处理业务方上报事件
     */
    void handleReportEvent(ReportRequestAlt reportEvent);
}
