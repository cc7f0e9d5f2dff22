/*
 * Creates thread pools whose thread names carry a "DDD-" prefix, sized from the processor count
 * that is read once when the class loads.
 */
package com.meituan.met.mercury.load.utils;

import android.text.TextUtils;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {
    public static final int corePoolSize;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Clamped to the range 2 to 4: 1 or 2 processors give 2, 4 give 3, and 8 or more give 4.
        corePoolSize = Math.max(2, Math.min(availableProcessors - 1, 4));
        // result is not used
        Math.max(2, availableProcessors + 1);
    }

    /**
     * Core and max sizes are equal and the queue is unbounded, so the pool stays at corePoolSize
     * threads.
     */
    public static ThreadPoolExecutor newNamedExecutor(String threadNamePrefix) {
        // The startsWith check keeps "DDD-" from being added twice; null or empty names are passed
        // on unchanged.
        if (!TextUtils.isEmpty(threadNamePrefix) && !threadNamePrefix.startsWith("DDD-")) {
            threadNamePrefix = "DDD-" + threadNamePrefix;
        }
        return newThreadPool(threadNamePrefix,
                corePoolSize,
                corePoolSize,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public static ThreadPoolExecutor newThreadPool(String threadNamePrefix, int corePoolSize, int maxPoolSize, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        if (!TextUtils.isEmpty(threadNamePrefix) && !threadNamePrefix.startsWith("DDD-")) {
            threadNamePrefix = "DDD-" + threadNamePrefix;
        }
        // Keep-alive is fixed at 10 in the caller's unit.
        return JarvisExecutors.createThreadPool(threadNamePrefix, corePoolSize, maxPoolSize, 10L, unit, workQueue);
    }
}
