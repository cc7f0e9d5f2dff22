/*
 * Runs one of two deferred actions chosen by taskType. Type 0 passes the stored function to
 * TokenProvider.fetchToken as a Function1, and any other value passes it to
 * BackgroundTaskManager.flushEvents as a Function0. The stored function has to match the interface
 * its type expects, or the cast throws ClassCastException.
 */
package com.alvotia.internal;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredDispatchTask implements DeferredTask {
    public final int taskType;
    public final Function task;

    public DeferredDispatchTask(Function callback, int type) {
        this.taskType = type;
        this.task = callback;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                TokenProvider.fetchToken((Function1)this.task);
                break;
            default:
                BackgroundTaskManager.flushEvents((Function0)this.task);
        }
    }
}
