/*
 * Periodic check, scheduled by JarvisExecutors.init, that detects a stalled main Jarvis pool by
 * comparing its completed-task count with the count stored in the shared WatchdogState on the
 * previous run. When the count has not moved and tasks are still queued, it adds a worker and
 * sends the queue size and the pool's description through the reporter's reportLogan.
 */
package com.sankuai.android.jarvis;

import java.util.concurrent.LinkedBlockingQueue;

public final class ThreadPoolWatchdog implements Runnable {

    public final JarvisCore.WatchdogState state;

    public ThreadPoolWatchdog(JarvisCore.WatchdogState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        JarvisCore core = state.owner;
        long completedTaskCount = 0;
        if (core.threadPool != null) {
            completedTaskCount = core.threadPool.getCompletedCount();
        }
        long lastPoolCount = state.lastPoolCount;
        // No task completed since the last check while work is still queued: the pool is treated as stuck.
        if (lastPoolCount > 0 && lastPoolCount == completedTaskCount) {
            int size = 0;
            if (core.threadPool != null) {
                JarvisThreadPoolImpl threadPool = core.threadPool;
                // The cast relies on init building the main pool with a LinkedBlockingQueue.
                size = ((LinkedBlockingQueue) threadPool.getWorkQueue()).size();
            }
            if (size > 0) {
                System.out.println("Jarvis ThreadPool Blocked, add worker");
                core.threadPool.addWorker();
                StringBuilder builder = new StringBuilder("Jarvis ThreadPool Blocked: ");
                builder.append("\nworkQueueSize: ");
                builder.append(core.threadPool != null ? ((LinkedBlockingQueue) core.threadPool.getWorkQueue()).size() : 0);
                builder.append("\n");
                JarvisCore.InstanceHolder.INSTANCE.reporter.reportLogan("jarvis线程池worker卡死线程名称: "
                        + core.threadPool.describe(builder));
            }
        }
        // Stored on every run. With 5 completed on the previous run and 5 now with 3 queued, a
        // worker is added; 5 then 7 does nothing. Before any task completes the stored value is 0,
        // so no check is made.
        state.lastPoolCount = completedTaskCount;
    }
}
