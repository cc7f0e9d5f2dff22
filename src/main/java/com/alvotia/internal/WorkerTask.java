package com.alvotia.internal;

/**
 * The task that HomeFeedFunc runs in mode 0 when handed on as a task; its caller names only the step.
 */
public final class WorkerTask {

    public static void runScheduled(WorkerTask task) {
        throw new IllegalStateException("WorkerTask.runScheduled: no caller shows what the step does");
    }
}
