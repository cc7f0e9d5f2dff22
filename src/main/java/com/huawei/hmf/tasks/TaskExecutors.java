/*
 * Process-wide holder of the two executors that tasks use: a background thread pool that runs
 * callables and a main-thread executor that delivers listener callbacks.
 */
package com.huawei.hmf.tasks;

import com.huawei.hmf.tasks.internal.TaskThreadPools;

import java.util.concurrent.ThreadPoolExecutor;

public final class TaskExecutors {
    /**
     * Built during class initialization, so the thread pool is created the first time this class
     * is used.
     */
    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final ThreadPoolExecutor threadPool = TaskThreadPools.createThreadPool();
    public final TaskThreadPools.MainThreadExecutor mainExecutor = TaskThreadPools.getMainExecutor();

    public static ThreadPoolExecutor getThreadPool() {
        return INSTANCE.threadPool;
    }

    public static TaskThreadPools.MainThreadExecutor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }
}
