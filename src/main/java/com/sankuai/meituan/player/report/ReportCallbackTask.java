/*
 * Runnable that collects the reporter's player and common stats at run time and hands them, with
 * its ReportBase callback, to VodReportHelper.reportPlayVv, so the values reflect the moment the
 * task executes.
 */
package com.sankuai.meituan.player.report;

import java.util.HashMap;

public final class ReportCallbackTask implements Runnable {
    public final VodPlayReporter reporter;
    public final VodReportHelper.ReportBase callback;

    public ReportCallbackTask(VodPlayReporter reporter, VodReportHelper.ReportBase callback) {
        this.reporter = reporter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        VodPlayReporter vodPlayReporter = this.reporter;
        HashMap map = VodPlayReporter.collectPlayerStats(vodPlayReporter);
        HashMap map2 = VodPlayReporter.collectCommonStats(vodPlayReporter);
        VodReportHelper.reportPlayVv(this.callback, map, map2);
    }
}
