package com.sankuai.meituan.player.vodlibrary;

/**
 * Runnable form of MTVodPlayerStatistic.createRandomSeed, the sampling seed of one statistic.
 */
public final class StatisticUpdateTask implements Runnable {
    public final MTVodPlayerStatistic statistic;

    public StatisticUpdateTask(MTVodPlayerStatistic mTVodPlayerStatistic) {
        this.statistic = mTVodPlayerStatistic;
    }

    @Override
    public final void run() {
        MTVodPlayerStatistic.createRandomSeed(this.statistic);
    }
}
