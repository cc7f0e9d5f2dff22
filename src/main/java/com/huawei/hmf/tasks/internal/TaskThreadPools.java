/*
 * Builds the executors behind TaskExecutors: a thread pool sized from the CPU count and an
 * executor that posts runnables to the main looper. The sizes are computed in the static
 * initializer before INSTANCE, so both are set before createThreadPool can be called.
 */
package com.huawei.hmf.tasks.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskThreadPools {
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public static final TaskThreadPools INSTANCE;
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor();

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            // Creates a new Handler on the main looper for each call; runnables run on the main
            // thread in the order they were posted.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // For example, 8 processors give a core size of 9 and a maximum of 17.
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = (availableProcessors * 2) + 1;
        INSTANCE = new TaskThreadPools();
    }

    public static ThreadPoolExecutor createThreadPool() {
        // With an unbounded queue, extra threads start only when the queue is full, so the pool
        // stays at the core size. allowCoreThreadTimeOut lets even core threads exit after one
        // idle second.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static MainThreadExecutor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }
}
