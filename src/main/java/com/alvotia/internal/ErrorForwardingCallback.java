package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

/**
 * A value handed to its callback as a posted step (DispatchingCallback's kind 1, and
 * CallbackRunnable2's other kinds, which name the step forward): the callback runs on the thread
 * that runs the step.
 */
public final class ErrorForwardingCallback {
    public static final void deliverValue(Function1 callback, Object value) {
        callback.invoke(value);
    }
}
