package com.alvotia.internal;

/**
 * What ApiCallbackTask2 dispatches when handed on as a task; its caller names only the step.
 */
public final class CallbackDispatcher {

    public static void dispatch(CallbackTarget target, CallbackPayload payload) {
        throw new IllegalStateException("CallbackDispatcher.dispatch: no caller shows what the step does");
    }
}
