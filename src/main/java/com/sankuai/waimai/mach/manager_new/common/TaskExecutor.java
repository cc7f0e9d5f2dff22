package com.sankuai.waimai.mach.manager_new.common;

import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.waimai.mach.common.ExecutorPools;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the bundle manager's background tasks one at a time, in the order they are given, so a
 * task always sees the store as the tasks before it left it.
 */
public final class TaskExecutor {

    public static final ThreadPoolExecutor backgroundExecutor = JarvisExecutors.createThreadPoolWithFactory(
            "background", 1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new ExecutorPools.NamedThreadFactory("background"));

    public static void execute(BackgroundTask task) {
        backgroundExecutor.execute(task::onBackground);
    }

    /**
     * Work that must not run on the main thread.
     */
    public abstract static class BackgroundTask {

        public abstract void onBackground();
    }
}
