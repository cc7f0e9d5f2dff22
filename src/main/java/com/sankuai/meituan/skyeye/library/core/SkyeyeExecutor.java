/*
 * Provides one process-wide executor for Skyeye background work, created through JarvisExecutors
 * with threads named from a counter. post swallows any exception from execute, so a rejected task
 * is dropped without notice.
 */
package com.sankuai.meituan.skyeye.library.core;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkyeyeExecutor {
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Shared by every thread this factory creates and starting at 1. Each name is built from
        // the prefix and this counter.
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            StringBuilder sb = new StringBuilder("Skyeye Runnable #");
            String name = androidx.activity.f.c(this.counter, sb);
            return new Thread(runnable, name);
        }
    };
    public final ExecutorService executor = JarvisExecutors.createFactoryExecutor("Skyeye-CacheWorkHandler", threadFactory);

    public static SkyeyeExecutor getInstance() {
        SkyeyeExecutor obj;
        obj = SkyeyeExecutorHolder.instance;
        return obj;
    }

    public final void post(Runnable runnable) {
        try {
            this.executor.execute(runnable);
        } catch (Exception e) {
        }
    }

    /**
     * Holder idiom: the executor is created when getInstance first touches this class.
     */
    public static final class SkyeyeExecutorHolder {
        public static final SkyeyeExecutor instance = new SkyeyeExecutor();
    }
}
