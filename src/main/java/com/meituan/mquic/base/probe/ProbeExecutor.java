/*
 * Holds one shared scheduled executor with a single daemon thread named "mquic-probe", so probe
 * tasks run one at a time and never keep the process alive.
 */
package com.meituan.mquic.base.probe;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The single thread that runs and schedules the probes.
 */
public final class ProbeExecutor {

    private static final ScheduledThreadPoolExecutor INSTANCE = new ScheduledThreadPoolExecutor(1, r -> {
        Thread thread = new Thread(r, "mquic-probe");
        thread.setDaemon(true);
        return thread;
    });

    private ProbeExecutor() {
    }

    public static ScheduledThreadPoolExecutor getInstance() {
        return INSTANCE;
    }
}
