/*
 * Keeps one MetricXConfigBean for the process and hands it to each listener as it registers.
 * register calls the listener at once and keeps no reference to it, so a listener hears only the
 * switches as they stand then.
 */
package com.meituan.android.common.metricx.config;

/**
 * Holds the metrics SDK's switches and hands them to listeners.
 */
public final class MetricXConfigManager {
    private static final MetricXConfigManager INSTANCE = new MetricXConfigManager();

    /** Hears the switches. */
    public abstract static class ConfigChangedListener {
        public abstract void onConfigChanged(MetricXConfigBean configBean);
    }

    private final MetricXConfigBean config = new MetricXConfigBean();

    private MetricXConfigManager() {
    }

    public static MetricXConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null listener throws NullPointerException here.
     */
    public void register(ConfigChangedListener listener) {
        listener.onConfigChanged(config);
    }

}
