package com.sankuai.waimai.foundation.utils;

/**
 * Runs work off the caller's thread, one task at a time in the order given.
 */
public final class AsyncUtils {

    private static final TaskExecutor EXECUTOR = new TaskExecutor();

    private AsyncUtils() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
