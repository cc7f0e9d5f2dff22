/*
 * Built from one monitoring call's arguments and run on the MonitorRuntime executor. It combines
 * those arguments with the monitor's provider data into a ReportData. It then routes the result to
 * ReportDispatcher, either as a normal report that may be aggregated or as an immediate smell
 * report.
 */
package com.sankuai.meituan.skyeye.library.core;

import java.util.Map;

/**
 * 解析监控数据并分发上报
 */
public final class ReportTask implements Runnable {

    public final SkyeyeMonitorImpl monitor;
    public final String business;
    public final String module;
    public final String pageName;
    public final String type;
    public final Map params;
    public final boolean normal;
    public final String describe;

    public ReportTask(SkyeyeMonitorImpl monitor, String business, String module, String pageName, String type, Map params, boolean normal, String describe) {
        this.monitor = monitor;
        this.business = business;
        this.module = module;
        this.pageName = pageName;
        this.type = type;
        this.params = params;
        this.normal = normal;
        this.describe = describe;
    }

    @Override
    public final void run() {
        // Provider data is read when the task runs, not when it is created.
        SkyeyeMonitorImpl.ProviderDataSource providerData = monitor.providerDataSource;
        ReportDataParse.ReportData reportData = ReportDataParse.buildReportData(business, module, type, describe, params,
                normal, pageName, providerData);

        // A null result from buildReportData means nothing is reported for this call.
        if (reportData == null) {
            return;
        }
        // Routing follows the parsed data's normal flag rather than the constructor argument.
        if (reportData.normal) {
            ReportDispatcher.reportScheduled(reportData);
        } else {
            ReportDispatcher.reportSmell(reportData);
        }


    }
}
