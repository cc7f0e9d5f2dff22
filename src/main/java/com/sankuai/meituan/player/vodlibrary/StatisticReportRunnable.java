package com.sankuai.meituan.player.vodlibrary;

/**
 * A report step of the VOD statistic chosen by kind. PlayerEventRelay queues kind 0 once per
 * process, when the first frame of the first play shows; no file shows what that report carries,
 * so it throws.
 */
public final class StatisticReportRunnable implements Runnable {
    public final MTVodPlayerStatistic statistic;
    public final int kind;

    public StatisticReportRunnable(MTVodPlayerStatistic statistic, int kind) {
        this.statistic = statistic;
        this.kind = kind;
    }

    @Override
    public final void run() {
        throw new IllegalStateException("VOD statistic report of kind " + kind
                + ": the first play report's fields are not in the tree");
    }
}
