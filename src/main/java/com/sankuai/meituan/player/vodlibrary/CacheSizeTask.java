/*
 * Runnable that asks a preloader, built from the statistic's app context and session id, how much
 * of the statistic's source URL is cached, and stores that size in the statistic's lastEventTime
 * field. It prints the value when the live engine is in debug mode.
 */
package com.sankuai.meituan.player.vodlibrary;

import com.sankuai.meituan.mtlive.core.LiveEngineManager;
import com.sankuai.meituan.player.vodlibrary.preload.PreloadDelegate;

public final class CacheSizeTask implements Runnable {
    public final MTVodPlayerStatistic statistic;

    public CacheSizeTask(MTVodPlayerStatistic mTVodPlayerStatistic) {
        this.statistic = mTVodPlayerStatistic;
    }

    @Override
    public final void run() {
        MTVodPlayerStatistic mTVodPlayerStatistic = this.statistic;
        PreloadDelegate createPreloader = VodPlayerFactory.createPreloader(mTVodPlayerStatistic.appContext, mTVodPlayerStatistic.sessionId);
        // When no preloader is created, the statistic is left untouched.
        if (createPreloader != null) {
            MTVodPlayerStatistic mTVodPlayerStatistic2 = this.statistic;
            mTVodPlayerStatistic2.lastEventTime = createPreloader.getCachedSize(mTVodPlayerStatistic2.sourceUrl);
            if (LiveEngineManager.getInstance().isDebug()) {
                System.out.println("MTVodPlayerStatistic:cacheSize:" + this.statistic.lastEventTime + "  url = " + this.statistic.sourceUrl);
            }
        }
    }
}
