package com.alvotia.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A scheduled action that can be called off before it runs. It runs at most once; once it ran or
 * was called off, cancelled is set (a result that comes after a timeout is dropped), and done
 * tells a caller that the action already ran.
 */
public final class CancellationToken2 implements Runnable {
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicBoolean done = new AtomicBoolean(false);
    public final Runnable action;

    public CancellationToken2(Runnable action) {
        this.action = action;
    }

    public final void cancel() {
        this.cancelled.set(true);
    }

    @Override
    public final void run() {
        if (this.cancelled.compareAndSet(false, true)) {
            this.done.set(true);
            this.action.run();
        }
    }
}
