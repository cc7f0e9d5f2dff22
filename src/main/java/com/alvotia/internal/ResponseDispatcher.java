package com.alvotia.internal;

/**
 * What ApiCallbackTask delivers to its handler when handed on as a task; its caller names only
 * the step.
 */
public final class ResponseDispatcher {

    public static void deliver(ResponseHandler2 handler, ResponseDispatcher dispatcher) {
        throw new IllegalStateException("ResponseDispatcher.deliver: no caller shows what the step does");
    }
}
