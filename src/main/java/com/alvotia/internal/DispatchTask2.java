/*
 * A deferred task that stores two arguments and a callback, and whose run picks one of two
 * delivery paths according to kind.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

public final class DispatchTask2 implements DeferredTask {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Function1 callback;

    public DispatchTask2(
            Object arg1,
            Object arg2,
            Function1 callback,
            int kind) {
        this.kind = kind;
        this.first = arg1;
        this.second = arg2;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Kind 0 casts second to a TaskScheduler and forwards first and the callback to
        // ResultDispatcher.deliver. Every other kind casts all three fields to the ResultHandler
        // path's types, so fields built for one kind fail with ClassCastException under the other.
        switch (kind) {
            case 0: {
                TaskScheduler scheduler = (TaskScheduler) second;
                Function1 cb = callback;
                ResultDispatcher.deliver(first, scheduler, cb);
                break;
            }
            default:
                ResultHandler.handleResult(
                        (PrimaryResult) first,
                        (ResultHandler) second,
                        (ResultDispatcher2) callback);
                break;
        }
    }
}
