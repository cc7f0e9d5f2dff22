package com.alvotia.internal;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

/**
 * LocationTracker's answer to its one-shot requests: the fused fix through LocationProvider and
 * each provider's single update through LocationUpdater. Every request started counts in the
 * tracker's successCount; the first fix answers the pending callback, and once every request has
 * answered without one (null), the callback gets ErrorObtainingException.
 */
public final class LocationCallback {
    public final LocationTracker tracker;

    public LocationCallback(LocationTracker tracker) {
        this.tracker = tracker;
    }

    public final void onResult(PrimaryResult result) {
        // The tracker's pending state is read and changed on its own scheduler only.
        ConditionalTaskRunner.postIfEnabled(tracker, () -> deliver(tracker, result));
    }

    public static final void deliver(LocationTracker tracker, PrimaryResult result) {
        Function1 pending = tracker.getPendingCallback();
        if (pending == null) {
            // Answered already: later replies of the same fetch are dropped.
            return;
        }
        if (result != null) {
            tracker.setPendingCallback(null);
            tracker.setSuccessCount(0);
            pending.invoke(Results.box(result));
            return;
        }
        int outstanding = tracker.getSuccessCount() - 1;
        tracker.setSuccessCount(outstanding);
        if (outstanding <= 0) {
            tracker.setPendingCallback(null);
            tracker.setSuccessCount(0);
            pending.invoke(Results.box(ResultKt.createFailure(
                    new CollectionException.ErrorObtainingException(LazyStrings.locationStorageKey.getValue()))));
        }
    }
}
