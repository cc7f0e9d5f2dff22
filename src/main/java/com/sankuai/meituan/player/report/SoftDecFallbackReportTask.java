/*
 * Runnable that reports one fallback to soft decoding: it copies the reporter's player stats, adds
 * the fallback value and event time over them, and sends the result with the reporter's common
 * stats.
 */
package com.sankuai.meituan.player.report;

import java.util.HashMap;

public final class SoftDecFallbackReportTask
implements Runnable {
    public final VodPlayReporter reporter;
    public final int softDecFallback;
    public final long nowTime;

    public SoftDecFallbackReportTask(VodPlayReporter reporter, int softDecFallback, long nowTime) {
        this.reporter = reporter;
        this.softDecFallback = softDecFallback;
        this.nowTime = nowTime;
    }

    @Override
    public final void run() {
        VodPlayReporter vodPlayReporter = this.reporter;
        int n = this.softDecFallback;
        long l = this.nowTime;
        SoftDecFallbackParamsMap map = new SoftDecFallbackParamsMap();
        HashMap map2 = VodPlayReporter.collectPlayerStats(vodPlayReporter);
        map.putAll(map2);
        // Written after the player stats, so these two keys win over any player stat of the same
        // name.
        map.put("MTVOD_FALLBACK_TO_SOFTDEC", n);
        map.put("MTVOD_NOW_TIME", l);
        map2 = VodPlayReporter.collectCommonStats(vodPlayReporter);
        VodReportHelper.reportWithNowTime(map, map2);
    }
}
