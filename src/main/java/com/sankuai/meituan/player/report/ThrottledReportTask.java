/*
 * Runnable that, when run, reads current player and common stats from its VodPlayReporter and
 * passes them with the not-started info to VodReportHelper.reportNotStarted.
 */
package com.sankuai.meituan.player.report;

import java.util.HashMap;

public final class ThrottledReportTask implements Runnable {

    public final VodPlayReporter owner;
    public final VodReportHelper.NotStartedInfo reporter;

    public ThrottledReportTask(VodPlayReporter host, VodReportHelper.NotStartedInfo info) {
        this.owner = host;
        this.reporter = info;
    }

    @Override
    public final void run() {
        // Stats are gathered when run executes, not at construction, so they describe the player
        // at that moment.
        HashMap<String, Object> playInfo = VodPlayReporter.collectPlayerStats(this.owner);
        HashMap<String, Object> envInfo = VodPlayReporter.collectCommonStats(this.owner);
        VodReportHelper.reportNotStarted(this.reporter, playInfo, envInfo);
    }
}
