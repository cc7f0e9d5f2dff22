package com.alvotia.internal;

/**
 * What TuiCallbackAdapter runs with its TaskArgument when handed on as a task; its caller names
 * only the step.
 */
public final class TaskHost {

    public static void execute(TaskHost host, TaskArgument argument) {
        throw new IllegalStateException("TaskHost.execute: no caller shows what the step does");
    }
}
