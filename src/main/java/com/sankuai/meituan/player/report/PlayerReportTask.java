/*
 * Builds one start-play report on the stat executor. It copies the reporter's detail and common
 * stat maps at run time and hands both copies, with the playback info prepared on the caller
 * thread, to VodReportHelper.reportStartPlay.
 */
package com.sankuai.meituan.player.report;

import com.sankuai.meituan.player.vodlibrary.VodConfig;

import java.util.HashMap;

public final class PlayerReportTask implements Runnable {
    public final VodPlayReporter owner;
    public final VodReportHelper.PlaybackInfo payload;

    public PlayerReportTask(VodPlayReporter owner, VodConfig vodConfig, VodReportHelper.PlaybackInfo playbackInfo) {
        this.owner = owner;
        this.payload = playbackInfo;
    }

    @Override
    public final void run() {
        VodPlayReporter reporter = this.owner;
        HashMap<String, Object> playerStats = VodPlayReporter.collectPlayerStats(reporter);
        HashMap<String, Object> commonStats = VodPlayReporter.collectCommonStats(reporter);
        VodReportHelper.reportStartPlay(this.payload, playerStats, commonStats);
    }
}
