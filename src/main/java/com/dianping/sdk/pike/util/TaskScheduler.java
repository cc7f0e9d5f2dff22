package com.dianping.sdk.pike.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pike's task thread: its init and queued work run one after another, off the caller's thread.
 */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "pike-task");
        thread.setDaemon(true);
        return thread;
    });

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
