package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

/**
 * What LaunchTask runs with its callback and tag when handed on as a task; its caller names only
 * the step.
 */
public final class TaskRunner {

    public static void execute(Function1 callback, String tag) {
        throw new IllegalStateException("TaskRunner.execute: no caller shows what the step does");
    }
}
