/*
 * Static forwarder to JarvisExecutors for single-thread schedulers; it holds no state.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Single-thread schedulers, as JarvisExecutors makes them.
 */
public final class ExecutorFactory {

    /**
     * Private, so the class is never instantiated.
     */
    private ExecutorFactory() {
    }

    public static ScheduledExecutorService newSingleThreadScheduler(String name) {
        return JarvisExecutors.createSingleThreadScheduler(name);
    }
}
