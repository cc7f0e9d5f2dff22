package com.sankuai.sailor.task;

import com.android.meituan.multiprocess.TunnelLogger;

/**
 * Bridge for AB Strategy logging via {@link TunnelLogger}.
 *
 * <p>Provides typed methods for different log scenarios.
 */
public final class ABStrategyLogger {

    /** Log a formatted message under the AB strategy tag */
    public final void logWithTag(String message, Object... args) {
        // All three methods log under the same "ABStrategy" tag.
        TunnelLogger.logFormattedWithTag("ABStrategy", message, args);
    }

    /** Log request error with throwable */
    public final void logRequestError(Throwable throwable, Object... args) {
        // The first of args fills the {0} source slot.
        TunnelLogger.logFormattedThrowable("ABStrategy",
                "AB策略数据请求异常, source: {0}", throwable, args);
    }

    /** Log cache update success */
    public final void logCacheUpdated(Object... args) {
        // The first of args fills the {0} source slot.
        TunnelLogger.logFormattedTagged("ABStrategy",
                "AB策略数据磁盘缓存更新成功, source: {0}", args);
    }
}
