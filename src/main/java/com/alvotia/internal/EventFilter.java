package com.alvotia.internal;

import android.os.Handler;

/**
 * Where the SDK's parts hand their work: a task runs now or after a delay, in the order given,
 * on the thread behind getHandler().
 */
public interface EventFilter {

    void execute(Runnable task);

    void schedule(long delayMs, Runnable task);

    Handler getHandler();
}
