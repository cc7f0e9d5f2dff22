package com.alvotia.internal;

import kotlin.jvm.functions.l;

/**
 * Deferred task that passes its stored callback and tag to TaskRunner when run.
 */
public final class LaunchTask implements DeferredTask {
    public final l callback;
    public final String tag;

    public LaunchTask(String tag, l callback) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public final void run() {
        TaskRunner.execute(this.callback, this.tag);
    }
}
