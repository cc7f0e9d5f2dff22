package com.meituan.msi.util;

/**
 * Runs API tasks on the threads their APIs ask for: the primary (main) thread, or the secondary
 * one, which runs its tasks in order.
 */
public final class ThreadRunner {
    private ThreadRunner() {
    }

    /**
     * Runs at once on the main thread, else posts there.
     */
    public static void runOnPrimary(Runnable task) {
        if (ThreadUtil.isMainThread()) {
            task.run();
        } else {
            ThreadUtil.getMainHandler().post(task);
        }
    }

    public static final class SecondaryThread {
        private SecondaryThread() {
        }

        public static void post(Runnable task) {
            ThreadUtil.SERIAL.execute(task);
        }
    }
}
