/*
 * Deferred task that, when run, hands its stored callback and tag to TaskRunner.execute.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

public final class LaunchTask implements DeferredTask {
    public final Function1 callback;
    public final String tag;

    public LaunchTask(String tag, Function1 callback) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void run() {
        TaskRunner.execute(this.callback, this.tag);
    }
}
