/*
 * Runs snapshot background work on two small high-priority pools: one for loading cached page
 * images and one for template variable calculation. Each submit method wraps the task in
 * SafeRunnable first, so any Throwable the task throws is swallowed silently and never reaches the
 * pool or the caller.
 */
package com.sankuai.litho.snapshot;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ExecutorService;

/**
 * 读取静态页面缓存相关任务线程池
 */
public final class SnapshotExecutors {

    // 图片任务执行器
    public static final ExecutorService imageExecutor = JarvisExecutors.createHighPriorityExecutor(2, "snapshot-load-image");

    // 变量任务执行器
    public static final ExecutorService variableExecutor = JarvisExecutors.createHighPriorityExecutor(2, "snapshot-variable");

    /**
     * 提交图片任务
     */
    public static void submitImageTask(Runnable task) {
        task = new SafeRunnable(task);
        imageExecutor.submit(task);
    }

    /**
     * 提交变量任务, 用于模板和数据的变量计算场景
     */
    public static void submitVariableTask(Runnable task) {
        task = new SafeRunnable(task);
        variableExecutor.submit(task);
    }

    /**
     * 捕获Runnable异常
     */
    public static final class SafeRunnable implements Runnable {

        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public final void run() {
            // Catching Throwable rather than Exception also silences errors such as
            // OutOfMemoryError, and nothing is logged.
            try {
                task.run();
            } catch (Throwable e){
                // ignore
            }
        }
    }

}
