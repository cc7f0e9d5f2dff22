/*
 * Runnable that, when run, reads current player and common stats from its VodPlayReporter and
 * passes them with the frozen info to VodReportHelper.reportFrozenDuration.
 */
package com.sankuai.meituan.player.report;

import java.util.HashMap;

public final class SampleReportTask implements Runnable {

    public final VodPlayReporter owner;
    public final VodReportHelper.FrozenInfo reporter;

    public SampleReportTask(VodPlayReporter host, VodReportHelper.FrozenInfo info) {
        this.owner = host;
        this.reporter = info;
    }

    @Override
    public final void run() {
        // Stats are gathered when run executes, not at construction, so they describe the player
        // at that moment.
        HashMap<String, Object> playInfo = VodPlayReporter.collectPlayerStats(this.owner);
        HashMap<String, Object> envInfo = VodPlayReporter.collectCommonStats(this.owner);
        VodReportHelper.reportFrozenDuration(this.reporter, playInfo, envInfo);
    }
}
