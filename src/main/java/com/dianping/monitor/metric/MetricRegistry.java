package com.dianping.monitor.metric;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process's metric services, so that all of them can be flushed together.
 */
public final class MetricRegistry {
    private static final MetricRegistry INSTANCE = new MetricRegistry();
    private final CopyOnWriteArrayList<MetricService> services = new CopyOnWriteArrayList<>();

    public static MetricRegistry getInstance() {
        return INSTANCE;
    }

    public void register(MetricService service) {
        if (service != null) {
            services.addIfAbsent(service);
        }
    }
}
