package com.alvotia.internal;

import kotlin.jvm.functions.Function0;

/**
 * The target of DispatchingCallback's kind 0 (a posted step that runs its callback on the thread
 * that runs the step) and of PrefetchTask's step role.
 */
public final class IntTarget {
    /**
     * Runs callback once; the target only carries it to the thread that runs the step.
     */
    public static final void runCallback(IntTarget target, Function0 callback) {
        callback.invoke();
    }

    /**
     * PrefetchTask's step role. No file shows what a flush of the target does, so it throws
     * rather than guess.
     */
    public static final void flush(IntTarget target) {
        throw new IllegalStateException("IntTarget.flush: no file shows what a flush does");
    }
}
