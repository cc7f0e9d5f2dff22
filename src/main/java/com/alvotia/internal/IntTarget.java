package com.alvotia.internal;

import kotlin.jvm.functions.Function0;

/**
 * The target of DispatchingCallback's kind 0: a posted step that runs its callback on the thread
 * that runs the step.
 */
public final class IntTarget {
    /**
     * Runs callback once; the target only carries it to the thread that runs the step.
     */
    public static final void runCallback(IntTarget target, Function0 callback) {
        callback.invoke();
    }
}
