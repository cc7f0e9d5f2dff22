/*
 * Implements TaskDispatcher on a scheduled thread pool created through JarvisExecutors, running
 * each task with zero delay. The pool's size and thread-name prefix come from the constructor, or
 * from defaultPoolSize and "keeta_background_".
 */
package com.sankuai.sailor.infra.commons.thread;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ScheduledTaskDispatcher implements TaskDispatcher {

    public final ScheduledThreadPoolExecutor executor;

    public ScheduledTaskDispatcher(int poolSize, String prefixOfThreadName) {
        // A negative pool size is clamped to 0 before the pool is created.
        executor = (ScheduledThreadPoolExecutor) JarvisExecutors.createScheduledPool(poolSize < 0 ? 0 : poolSize, prefixOfThreadName);
    }

    public ScheduledTaskDispatcher() {
        this(defaultPoolSize, "keeta_background_");
    }

    @Override
    public final void dispatch(MerchantThreadManager.ThreadTask task) {
        // Zero delay means the task runs as soon as a pool thread is free.
        executor.schedule(task, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCurrentThread() {
        return false;
    }

    /**
     * At least 4 threads: 8 processors give 8, and 2 processors give 4.
     */
    public static final int defaultPoolSize = Math.max(Runtime.getRuntime().availableProcessors(), 4);
}
