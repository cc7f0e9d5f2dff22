/*
 * ThreadPoolExecutor subclass that can grow its core size one step at a time, describes itself as
 * text, and reports each task that ends with an exception.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The worker pool that all Jarvis pools run their tasks on.
 */
public class JarvisThreadPoolImpl extends ThreadPoolExecutor {
    private final int batchSize;
    private final JarvisCore.XgbRequest failureReporter;

    public JarvisThreadPoolImpl(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue, int batchSize, ThreadFactory factory,
                                RejectedExecutionHandler handler, JarvisCore.XgbRequest failureReporter) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, factory, handler);
        this.batchSize = batchSize;
        this.failureReporter = failureReporter;
    }

    public java.util.concurrent.BlockingQueue<Runnable> getWorkQueue() {
        return getQueue();
    }

    public long getCompletedCount() {
        return getCompletedTaskCount();
    }

    /** Raises the core size by one so that a blocked pool gets another worker. */
    public void addWorker() {
        // Never grows past the maximum; for example, core 4 with max 8 becomes 5, and
        // prestartCoreThread starts the fifth worker at once instead of waiting for a task.
        if (getCorePoolSize() < getMaximumPoolSize()) {
            setCorePoolSize(getCorePoolSize() + 1);
            prestartCoreThread();
        }
    }

    /**
     * Appends to the given builder and returns its whole contents, including anything already in
     * it; the batch size is only shown here.
     */
    public String describe(StringBuilder builder) {
        builder.append("core: ").append(getCorePoolSize())
                .append(", active: ").append(getActiveCount())
                .append(", completed: ").append(getCompletedTaskCount())
                .append(", batch: ").append(batchSize);
        return builder.toString();
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // t is set only when an exception escaped run. Tasks given through submit catch their
        // exceptions inside the Future and arrive with t null, so they are not reported.
        if (t != null && failureReporter != null) {
            failureReporter.onTaskFailed(r instanceof JarvisTask ? ((JarvisTask) r).name : String.valueOf(r), t);
        }
    }
}
