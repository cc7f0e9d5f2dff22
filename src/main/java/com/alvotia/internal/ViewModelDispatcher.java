package com.alvotia.internal;

import kotlin.jvm.functions.Function0;

/**
 * What HomeResponseCallback dispatches when handed on as a task; its caller names only the step.
 */
public final class ViewModelDispatcher {

    public static void dispatch(ViewModelDispatcher dispatcher, Function0 action) {
        throw new IllegalStateException("ViewModelDispatcher.dispatch: no caller shows what the step does");
    }
}
