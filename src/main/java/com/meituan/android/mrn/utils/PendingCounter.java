/*
 * Counts outstanding operations and is busy while the count is positive. A decrement at zero is
 * ignored, and any dip below zero is clamped back to zero.
 */
package com.meituan.android.mrn.utils;

import java.util.concurrent.atomic.AtomicInteger;

public final class PendingCounter {
    public final AtomicInteger count = new AtomicInteger(0);

    final public boolean isBusy() {
        return count.get() > 0;
    }

    public final void increment() {
        count.incrementAndGet();
    }

    public final void decrement() {
        if (!isBusy()) return;
        if (count.decrementAndGet() < 0) {
            count.set(0);
        }
    }
}
