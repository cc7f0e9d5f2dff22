package com.alvotia.internal;

/**
 * What HeaderMapCollector runs when handed on as a task; its caller names only the step.
 */
public final class DeferredJob {

    public static void execute(DeferredJob job) {
        throw new IllegalStateException("DeferredJob.execute: no caller shows what the step does");
    }
}
