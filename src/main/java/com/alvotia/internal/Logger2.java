package com.alvotia.internal;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The SDK's serial executor: one named handler thread runs the tasks handed to it in order, a
 * delayed one when its time comes. Receivers that the SDK registers are run on its handler too.
 */
public final class Logger2 implements EventFilter {
    public final HandlerThread thread;
    public final Handler handler;

    public Logger2(String name, boolean daemon) {
        this.thread = new HandlerThread(name);
        this.thread.setDaemon(daemon);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    @Override
    public final void execute(Runnable task) {
        this.handler.post(task);
    }

    @Override
    public final void schedule(long delayMs, Runnable task) {
        this.handler.postDelayed(task, delayMs);
    }

    /**
     * Hands a deferred step to the executor's thread.
     */
    public static final void runTask(DeferredTask task, Logger2 executor) {
        executor.execute(task);
    }

    @Override
    public final Handler getHandler() {
        return this.handler;
    }
}
