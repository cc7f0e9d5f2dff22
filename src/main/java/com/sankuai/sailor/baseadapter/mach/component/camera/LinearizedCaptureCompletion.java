/*
 * Delivers at most one result per capture by keeping only the newest pending result and draining
 * it on the executor. completeNative offers a result with a discard callback; a newer one replaces
 * the older, whose discard then runs. completeStopped forces a final result and makes later native
 * results be discarded. The first drain that finds a pending result delivers it under the lock and
 * marks the capture completed.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.concurrent.Executor;

final class LinearizedCaptureCompletion {

    @NonNull
    private final Object lock;
    @NonNull
    private final Executor executor;
    @NonNull
    private final CaptureDelivery delivery;

    /**
     * True until a result is delivered or completeStopped runs.
     */
    private boolean capturing = true;
    private boolean completed;
    private boolean stopped;
    /**
     * Keeps at most one drain queued on the executor; results arriving before it runs just replace
     * the pending one.
     */
    private boolean drainScheduled;

    @Nullable
    private MachMap pendingResult;
    @Nullable
    private String pendingEvent;
    @Nullable
    private Runnable pendingDiscard;

    public LinearizedCaptureCompletion(
            @NonNull Executor executor,
            @NonNull CaptureDelivery delivery
    ) {
        this(new Object(), executor, delivery);
    }

    public LinearizedCaptureCompletion(
            @NonNull Object lock,
            @NonNull Executor executor,
            @NonNull CaptureDelivery delivery
    ) {
        this.lock = lock;
        this.executor = executor;
        this.delivery = delivery;
    }

    public void completeNative(
            @NonNull MachMap result,
            @NonNull String event
    ) {
        completeNative(result, event, LinearizedCaptureCompletion::runDefaultDiscard);
    }

    public void completeNative(
            @NonNull MachMap result,
            @NonNull String event,
            @NonNull Runnable discard
    ) {
        Runnable discardToRun = null;
        synchronized (lock) {
            // Once completed or stopped, a native result is refused and only its own discard runs.
            if (completed || stopped) {
                discardToRun = discard;
            } else {
                // The replaced result's discard runs after the lock is released.
                discardToRun = pendingDiscard;
                pendingResult = result;
                pendingEvent = event;
                pendingDiscard = discard;
                scheduleDrainLocked();
            }
        }
        if (discardToRun != null) {
            discardToRun.run();
        }
    }

    public void completeStopped(
            @NonNull MachMap result,
            @NonNull String event
    ) {
        final Runnable discard;
        synchronized (lock) {
            if (completed) {
                return;
            }
            stopped = true;
            capturing = false;
            // The stop result takes the slot with no discard of its own, and any pending native
            // result is discarded.
            discard = pendingDiscard;
            pendingResult = result;
            pendingEvent = event;
            pendingDiscard = null;
            scheduleDrainLocked();
        }
        if (discard != null) {
            discard.run();
        }
    }

    public boolean isCapturing() {
        synchronized (lock) {
            return capturing;
        }
    }

    private void scheduleDrainLocked() {
        if (drainScheduled) {
            return;
        }
        drainScheduled = true;
        executor.execute(this::drain);
    }

    private void drain() {
        synchronized (lock) {
            drainScheduled = false;
            // Nothing pending means an earlier drain already delivered, so this one returns
            // without acting.
            if (completed || pendingResult == null || pendingEvent == null) {
                return;
            }
            final MachMap result = pendingResult;
            final String event = pendingEvent;
            pendingResult = null;
            pendingEvent = null;
            pendingDiscard = null;
            completed = true;
            capturing = false;
            // Delivery runs while holding the lock, so a concurrent completeNative or
            // completeStopped waits until it returns.
            delivery.deliver(result, event);
        }
    }

    private static void runDefaultDiscard() {
    }
}
