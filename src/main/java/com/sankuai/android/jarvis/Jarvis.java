/*
 * Static forwarders to JarvisExecutors: plain executors go to the default factory, and scheduled
 * ones to the single-thread scheduler.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Named executors, as JarvisExecutors makes them.
 */
public final class Jarvis {

    private Jarvis() {
    }

    public static ExecutorService newExecutor(String name) {
        return JarvisExecutors.createDefaultExecutor(name);
    }

    public static ScheduledExecutorService newScheduledExecutor(String name) {
        // Backed by the same single-thread scheduler factory that ExecutorFactory uses.
        return JarvisExecutors.createSingleThreadScheduler(name);
    }
}
