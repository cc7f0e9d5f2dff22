/*
 * Runs task callbacks for success, failure and progress on a shared pool instead of the caller's
 * thread. getInstance builds one dispatcher from the first config it receives. Each dispatch
 * method wraps its arguments in a small Runnable and hands it to the pool, which then calls the
 * matching method on the task object. The pool has a fixed size of dispatcherMaxConcurrent threads
 * and an unbounded queue, so extra callbacks wait rather than being rejected. With more than one
 * thread, callbacks for the same task can run at the same time and finish in a different order
 * than they were dispatched.
 */
package com.sankuai.statictunnel.common;

import com.facebook.internal.y;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.statictunnel.Tunnel.TunnelConfig;
import com.sankuai.statictunnel.download.DownloadResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 分发下载成功、失败、进度回调线程池
 *
 */
public final class CallbackDispatcher {

    public final ThreadPoolExecutor executor;

    /**
     * Written once under the class lock and read without it; volatile makes the fully built
     * dispatcher visible to threads that skip the lock.
     */
    public volatile static CallbackDispatcher instance = null;

    /**
     * Once an instance exists, the config of later calls is ignored, so a later caller's
     * dispatcherMaxConcurrent has no effect.
     */
    public static CallbackDispatcher getInstance(TunnelConfig tunnelConfig) {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher(tunnelConfig);
                }
            }
        }
        return instance;
    }

    public CallbackDispatcher(TunnelConfig tunnelConfig) {
        // Used as both the core and the maximum pool size; the plain ThreadPoolExecutor
        // constructor throws IllegalArgumentException if it is below 1.
        int maxConcurrent = tunnelConfig.dispatcherMaxConcurrent;
        if (tunnelConfig.isUseJarvis()) {
            executor = JarvisExecutors.createThreadPool("st_dispatcher_jarvis",
                    maxConcurrent, maxConcurrent, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        } else {
            DispatchThreadFactory threadFactory = new DispatchThreadFactory();
            threadFactory.counter = new AtomicInteger(0);
            executor = new ThreadPoolExecutor(maxConcurrent, maxConcurrent, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), threadFactory);
        }
        // With core threads allowed to time out, every thread exits after 60 s idle and the next
        // execute creates a new one.
        executor.allowCoreThreadTimeOut(true);
    }

    public void dispatchSuccess(y task, DownloadResult result) {
        executor.execute(new SuccessTask(task, result));
    }

    public void dispatchProgress(y task, long progress, int total) {
        executor.execute(new ProgressTask(task, progress, total));
    }

    public void dispatchFailure(y task, DownloadResult result) {
        executor.execute(new FailureTask(task, result));
    }

    public final static class SuccessTask implements Runnable {
        public final y task;
        public final DownloadResult result;

        public SuccessTask(y task, DownloadResult result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public final void run() {
            // A null task is skipped silently, so the result is dropped without any error.
            if (task != null) {
                task.b(result);
            }
        }
    }

    public final static class ProgressTask implements Runnable {
        public final y task;
        public final long progress;
        public final int total;

        public ProgressTask(y task, long progress, int total) {
            this.task = task;
            this.progress = progress;
            this.total = total;
        }

        @Override
        public final void run() {
            if (task != null) {
                // Arguments reach d with total first, then progress.
                task.d(total, progress);
            }
        }
    }

    public final static class FailureTask implements Runnable {
        public final y task;
        public final DownloadResult result;

        public FailureTask(y task, DownloadResult result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public final void run() {
            if (task != null) {
                task.c(result);
            }
        }
    }
}
