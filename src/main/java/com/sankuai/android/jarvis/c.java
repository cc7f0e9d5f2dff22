/*
 * Static forwarders to JarvisExecutors: each method passes its arguments unchanged to one
 * JarvisExecutors method and returns that result, keeping no state of its own, so a call through a
 * short name behaves exactly as the matching long-named call.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * JarvisExecutors under its short names.
 */
public final class c {

    private c() {
    }

    public static ExecutorService c(String name) {
        return JarvisExecutors.createDefaultExecutor(name);
    }

    public static ExecutorService j(String name) {
        // The same as createExecutor with its first argument fixed at 1.
        return JarvisExecutors.createExecutor(1, name);
    }

    public static ScheduledExecutorService n(String name) {
        return JarvisExecutors.createSingleThreadScheduler(name);
    }

    public static ScheduledExecutorService o(String name, JarvisThreadPriority priority) {
        return JarvisExecutors.createPriorityScheduler(name, priority);
    }

    public static Thread p(Runnable runnable, String name) {
        return JarvisExecutors.newThread(runnable, name);
    }

    public static Executor u() {
        return JarvisExecutors.getParallelExecutor();
    }
}
