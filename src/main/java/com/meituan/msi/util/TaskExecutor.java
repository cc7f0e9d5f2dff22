package com.meituan.msi.util;

/**
 * Runs MSI's background work off the calling thread.
 */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        ThreadUtil.runAsync(task);
    }
}
