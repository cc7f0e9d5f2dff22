package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

/**
 * A value handed to its callback as a posted step (DispatchingCallback's kind 1): the callback
 * runs on the thread that runs the step.
 */
public final class ErrorForwardingCallback {
    public static final void deliverValue(Function1 callback, Object value) {
        callback.invoke(value);
    }
}
