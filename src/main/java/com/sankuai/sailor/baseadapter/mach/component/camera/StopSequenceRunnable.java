/*
 * Captures everything one stop sequence needs so it can run later as a plain Runnable; run passes
 * the seven values, in constructor order, to SailorCameraPreviewView.runStopSequenceOnce. The
 * fields keep the given references, so the flags, the cleanup array and the callbacks stay shared
 * with whoever built them, and changes made there are seen when the sequence runs.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StopSequenceRunnable implements Runnable {
    public final AtomicBoolean completedFlag;
    public final StopTimeoutScheduler timeoutScheduler;
    public final Runnable[] cleanupTasks;
    public final AtomicBoolean cancelFlag;
    public final TorchDisableFuture torchDisableFuture;
    public final Runnable onStopped;
    public final Runnable onTimeout;

    public StopSequenceRunnable(
            AtomicBoolean completedFlag,
            StopTimeoutScheduler timeoutScheduler,
            Runnable[] cleanupTasks,
            AtomicBoolean cancelFlag,
            TorchDisableFuture torchDisableFuture,
            Runnable onStopped,
            Runnable onTimeout
    ) {
        this.completedFlag = completedFlag;
        this.timeoutScheduler = timeoutScheduler;
        this.cleanupTasks = cleanupTasks;
        this.cancelFlag = cancelFlag;
        this.torchDisableFuture = torchDisableFuture;
        this.onStopped = onStopped;
        this.onTimeout = onTimeout;
    }

    @Override
    public final void run() {
        SailorCameraPreviewView.runStopSequenceOnce(
                completedFlag,
                timeoutScheduler,
                cleanupTasks,
                cancelFlag,
                torchDisableFuture,
                onStopped,
                onTimeout
        );
    }
}
