package com.meituan.metrics.cache;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.model.AbstractEvent;

/**
 * Takes the events that are reported outside a sampling round (the exit records of an earlier
 * process) and hands each to the metrics' report chain, which writes it to the log store that
 * is sent later.
 */
public final class MetricsCacheManager {

    private static final MetricsCacheManager INSTANCE = new MetricsCacheManager();

    private MetricsCacheManager() {
    }

    public static MetricsCacheManager getInstance() {
        return INSTANCE;
    }

    public void addToCache(AbstractEvent event) {
        Metrics.getInstance().getInterceptorChain().onNewEvent(event);
        Metrics.getInstance().getInterceptorChain().onReportEvent(event);
    }
}
