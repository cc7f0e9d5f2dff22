package com.alvotia.internal;

/**
 * What PikeMessageHandler runs when handed on as a task, with its JobArgument; its caller names
 * only the step, and no file posts that task.
 */
public final class JobHost {

    public static void execute(JobHost host, JobArgument argument) {
        throw new IllegalStateException("JobHost.execute: no file shows what the job does");
    }
}
