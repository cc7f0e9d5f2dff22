package com.alvotia.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's serial executor: one named thread runs the tasks handed to it in order, a delayed one
 * when its time comes.
 */
public final class Logger2 implements EventFilter {
    public final ScheduledExecutorService executor;

    public Logger2(String name, boolean daemon) {
        this.executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(daemon);
            return thread;
        });
    }

    @Override
    public final void execute(Runnable task) {
        this.executor.execute(task);
    }

    @Override
    public final void schedule(long delayMs, Runnable task) {
        this.executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
