/*
 * Open for one generation at a time: reset opens it, shouldDispatch checks it, and complete closes
 * it only for a caller whose generation is still open, so one dispatch per generation wins.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import java.util.concurrent.atomic.AtomicInteger;

final class PreviewVisualReadyDispatchGate {

    private static final int CLOSED_GENERATION = Integer.MIN_VALUE;

    private final AtomicInteger openGeneration = new AtomicInteger(CLOSED_GENERATION);

    public void reset(int generation) {
        openGeneration.set(generation);
    }

    public void clear() {
        openGeneration.set(CLOSED_GENERATION);
    }

    public boolean shouldDispatch(int generation) {
        return openGeneration.get() == generation;
    }

    public boolean complete(int generation) {
        return openGeneration.compareAndSet(generation, CLOSED_GENERATION);
    }
}
