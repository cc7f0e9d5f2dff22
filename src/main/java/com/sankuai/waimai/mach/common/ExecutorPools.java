/*
 * Creates two process-wide thread pools, one for rendering and one for downloading, when the class
 * is first loaded. Both are sized from the processor count and built on the same bounded queue,
 * and each names its threads through its own NamedThreadFactory.
 */
package com.sankuai.waimai.mach.common;

import androidx.annotation.NonNull;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorPools {
    public static final ThreadPoolExecutor renderExecutor;
    public static final ThreadPoolExecutor downloadExecutor;

    static {
        final int processors = Runtime.getRuntime().availableProcessors();
        int core = processors;
        if (core != 1) {
            // Keeps the core count between 2 and 4, except on a single-processor device, which
            // gets 1; for example 8 processors give min(7,4)=4, and 2 processors give max(2,1)=2.
            core = Math.max(2, Math.min(core - 1, 4));
        }
        // For 8 processors this gives 17.
        final int max = 2 * processors + 1;
        // This one queue, capped at 128 tasks, is handed to both pools, so render and download
        // work compete for the same slots.
        final BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(128);
        final Queue<Runnable> lazyQueue = new ArrayDeque<>();
        renderExecutor = JarvisExecutors.createThreadPoolWithFactory("render", core, max, 30, TimeUnit.SECONDS, blockingQueue, new NamedThreadFactory("render"));
        downloadExecutor = JarvisExecutors.createThreadPoolWithFactory("download", core, max, 30, TimeUnit.SECONDS, blockingQueue, new NamedThreadFactory("download"));
    }

    public static final class NamedThreadFactory implements ThreadFactory {

        public final AtomicInteger threadCount = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(final String name) {
            this.namePrefix = name;
        }

        @Override
        public final Thread newThread(@NonNull final Runnable r) {
            // The counter starts at 1 and is incremented atomically on each call, so names run
            // "MachExecutor-->render#1", "MachExecutor-->render#2" and so on, distinct within each
            // factory.
            return JarvisExecutors.newThread(r, "MachExecutor-->" + this.namePrefix + "#" + this.threadCount.getAndIncrement());
        }
    }
}
