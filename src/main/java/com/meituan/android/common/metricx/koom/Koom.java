package com.meituan.android.common.metricx.koom;

/**
 * The memory monitor, started once with the app's config; later starts keep the first config,
 * whose switches are read on each use. The heap-dump engine (a forked native dumper) is not part
 * of this app, so no dump is taken or uploaded.
 */
public final class Koom {
    private static final Koom INSTANCE = new Koom();

    private volatile KoomConfig config;

    public static Koom getInstance() {
        return INSTANCE;
    }

    public synchronized void start(KoomConfig koomConfig) {
        if (config == null && koomConfig != null) {
            config = koomConfig;
        }
    }

    public KoomConfig getConfig() {
        return config;
    }
}
