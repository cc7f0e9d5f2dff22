/*
 * Runnable that writes the given duration under MTVOD_DURATION in its reporter's detailStats, on
 * whatever thread runs it, replacing any earlier value.
 */
package com.sankuai.meituan.player.report;

public final class DurationPutTask implements Runnable {
    public final VodPlayReporter reporter;
    public final long duration;

    public DurationPutTask(VodPlayReporter reporter, long duration) {
        this.reporter = reporter;
        this.duration = duration;
    }

    @Override
    public final void run() {
        reporter.detailStats.put("MTVOD_DURATION", duration);
    }
}
