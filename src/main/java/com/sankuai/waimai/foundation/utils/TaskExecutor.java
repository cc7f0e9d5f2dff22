package com.sankuai.waimai.foundation.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one at a time, in the order they come, on a background thread of its own, so slow
 * log and report writes stay off the caller's thread.
 */
public final class TaskExecutor extends ThreadPoolExecutor {

    public TaskExecutor() {
        super(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
            Thread thread = new Thread(runnable, "waimai-task-executor");
            thread.setDaemon(true);
            return thread;
        });
    }
}
