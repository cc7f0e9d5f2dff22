/*
 * Runnable that picks its call by kind: 0 invokes the Function0 argument through CallbackHost on
 * the target, and any other value delivers a ResultHandler to a Collector target. Argument and
 * target types must match the kind.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function0;

public final class DispatchTask implements DeferredTask {
    public final Object argument;
    public final int kind;
    public final Object target;

    public DispatchTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CallbackHost.invoke((CallbackHost) this.target, (Function0) this.argument);
                return;
            default:
                ResultHandler.deliver((Collector) this.target, (ResultHandler) this.argument);
                return;
        }
    }
}
