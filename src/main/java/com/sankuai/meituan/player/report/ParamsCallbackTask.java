/*
 * Runnable that gathers the reporter's player and common stats when it runs, not when it is
 * created, and passes them with its QosInfo callback to VodReportHelper.reportQos.
 */
package com.sankuai.meituan.player.report;

import java.util.HashMap;

public final class ParamsCallbackTask implements Runnable {
    public final VodPlayReporter reporter;
    public final VodReportHelper.QosInfo callback;

    public ParamsCallbackTask(VodPlayReporter reporter, VodReportHelper.QosInfo dataCallback) {
        this.reporter = reporter;
        this.callback = dataCallback;
    }

    @Override
    public final void run() {
        VodPlayReporter vodPlayReporter = this.reporter;
        HashMap map = VodPlayReporter.collectPlayerStats(vodPlayReporter);
        HashMap map2 = VodPlayReporter.collectCommonStats(vodPlayReporter);
        VodReportHelper.reportQos(this.callback, map, map2);
    }
}
