package com.alvotia.internal;

public final class DelayedRunnable implements DeferredTask {

    public final EventFilter scheduler;
    public final CancellationToken2 task;

    public DelayedRunnable(Logger2 scheduler, Runnable action) {
        this.scheduler = scheduler;
        this.task = new CancellationToken2(action);
    }

    public final void scheduleDelayed(long delayMs) {
        scheduler.schedule(delayMs, () -> runIfPending(this));
    }

    public static final void runIfPending(DelayedRunnable handle) {
        if (!handle.task.cancelled.get()) {
            handle.task.run();
        }
    }

    @Override
    public final void run() {
        scheduler.execute(new BottomOverlayCall(this));
    }

    public static final void runIfIdle(DelayedRunnable handle) {
        if (!handle.task.cancelled.get()) {
            handle.task.run();
        }
    }
}
