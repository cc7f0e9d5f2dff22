package com.alvotia.internal;

import java.io.Serializable;

import kotlin.jvm.functions.Function1;

/**
 * What TuiCallbackRunner delivers when handed on as a task; its caller names only the step.
 */
public final class PendingRequest {

    public static void deliver(Function1 callback, Serializable value) {
        throw new IllegalStateException("PendingRequest.deliver: no caller shows what the step does");
    }
}
