/*
 * Runnable that, when run, copies the reporter's current video and audio bitrates into a new
 * BitrateInfo and reports it with fresh player and common stats.
 */
package com.sankuai.meituan.player.report;

public final class SnapshotReportTask implements Runnable {

    public final VodPlayReporter source;

    public SnapshotReportTask(VodPlayReporter src) {
        this.source = src;
    }

    @Override
    public final void run() {
        // Bitrates are read from the source at run time, so a later bitrate change before
        // execution is what gets reported.
        VodReportHelper.BitrateInfo bitrateInfo = new VodReportHelper.BitrateInfo();
        bitrateInfo.videoBitrate = this.source.videoBitrate;
        bitrateInfo.audioBitrate = this.source.audioBitrate;
        VodReportHelper.reportBitrate(bitrateInfo, VodPlayReporter.collectPlayerStats(this.source), VodPlayReporter.collectCommonStats(this.source));
    }
}
