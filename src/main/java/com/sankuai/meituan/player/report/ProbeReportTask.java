/*
 * Runnable that, when run, reads current player and common stats from its VodPlayReporter and
 * passes them with the prepared info to VodReportHelper.reportPrepared.
 */
package com.sankuai.meituan.player.report;

import java.util.HashMap;

public final class ProbeReportTask implements Runnable {

    public final VodPlayReporter owner;
    public final VodReportHelper.PreparedInfo reporter;

    public ProbeReportTask(VodPlayReporter host, VodReportHelper.PreparedInfo info) {
        this.owner = host;
        this.reporter = info;
    }

    @Override
    public final void run() {
        // Stats are gathered when run executes, not at construction, so they describe the player
        // at that moment.
        HashMap<String, Object> playInfo = VodPlayReporter.collectPlayerStats(this.owner);
        HashMap<String, Object> envInfo = VodPlayReporter.collectCommonStats(this.owner);
        VodReportHelper.reportPrepared(this.reporter, playInfo, envInfo);
    }
}
