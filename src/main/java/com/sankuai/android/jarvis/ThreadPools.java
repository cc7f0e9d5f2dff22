/*
 * Static forwarders to JarvisExecutors: the thread-pool parameters pass through unchanged, and the
 * scheduled-pool method always asks for a core size of one.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools and schedulers, as JarvisExecutors makes them.
 */
public final class ThreadPools {

    private ThreadPools() {
    }

    public static ThreadPoolExecutor newExecutor(String name, int corePoolSize, int maxPoolSize, long keepAlive, TimeUnit unit,
                                                 BlockingQueue<Runnable> queue) {
        // Arguments go through in the same order; any checks or defaults belong to
        // JarvisExecutors.
        return JarvisExecutors.createThreadPool(name, corePoolSize, maxPoolSize, keepAlive, unit, queue);
    }

    public static ScheduledExecutorService newScheduledThreadPool(String name) {
        return JarvisExecutors.createScheduledPool(1, name);
    }
}
