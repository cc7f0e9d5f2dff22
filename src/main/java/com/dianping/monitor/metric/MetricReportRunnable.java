package com.dianping.monitor.metric;

import com.sankuai.meituan.player.vodlibrary.MTVodPlayerStatistic;

import java.util.Map;

/**
 * A step that the minified build put under this name; its kind says what it does: 1 is the VOD
 * statistic's first-screen step, which PlayerEventRelay queues when the first frame shows: the
 * stage costs (DNS, HTTP, open stream, probe stream, decode) are read from the player's debug
 * info into the statistic, where MTVodPlayer's debug info shows them.
 */
public final class MetricReportRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public MetricReportRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        MTVodPlayerStatistic statistic = (MTVodPlayerStatistic) target;
        Map<String, Object> debugInfo = statistic.player.innerPlayer.getDebugInfo();
        // A stage the player did not measure reads as -1.
        statistic.dnsCost = MTVodPlayerStatistic.readLong(statistic, debugInfo, "DEBUG_INFO_FIRST_FRAME_DNS_COST");
        statistic.httpCost = MTVodPlayerStatistic.readLong(statistic, debugInfo, "DEBUG_INFO_FIRST_FRAME_HTTP_LINK_COST");
        statistic.openStreamCost = MTVodPlayerStatistic.readLong(statistic, debugInfo, "DEBUG_INFO_FIRST_FRAME_OPEN_STREAM_COST");
        statistic.probeStreamCost = MTVodPlayerStatistic.readLong(statistic, debugInfo, "DEBUG_INFO_FIRST_FRAME_PARSE_STREAM_COST");
        statistic.decodeCost = MTVodPlayerStatistic.readLong(statistic, debugInfo, "DEBUG_INFO_FIRST_FRAME_VIDEO_DECODE_COST");
    }
}
