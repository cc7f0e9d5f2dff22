package com.alvotia.internal;

/**
 * Where the SDK's parts hand their work: a task runs now or after a delay, in the order given.
 */
public interface EventFilter {

    void execute(Runnable task);

    void schedule(long delayMs, Runnable task);
}
