/*
 * Numbers torch operations so a completion can tell whether it still counts and whether it is the
 * newest request. begin hands out increasing ids within a generation, complete accepts each id
 * once and flags the latest, and invalidate makes everything outstanding stale.
 */
package com.sankuai.sailor.baseadapter.mach.component.camera;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

final class TorchOperationOwner {

    public static final class Operation {
        final int generation;
        final long operationId;

        public Operation(int generation, long operationId) {
            this.generation = generation;
            this.operationId = operationId;
        }
    }

    public static final class Completion {
        final boolean accepted;
        final boolean latest;

        public Completion(boolean accepted, boolean latest) {
            this.accepted = accepted;
            this.latest = latest;
        }
    }

    private int generation = Integer.MIN_VALUE;

    private long nextOperationId;

    private long latestOperationId;

    private final Set<Long> pendingOperationIds = new HashSet<>();

    @NonNull
    public synchronized Operation begin(int nextGeneration) {
        if (generation != nextGeneration) {
            pendingOperationIds.clear();
            generation = nextGeneration;
            latestOperationId = 0L;
        }
        // Ids keep rising across generations, so an old operation never shares an id with a new
        // one.
        final long operationId = ++nextOperationId;
        latestOperationId = operationId;
        pendingOperationIds.add(operationId);
        return new Operation(nextGeneration, operationId);
    }

    /**
     * Example: begin(1) gives id 1, begin(1) again gives id 2; completing id 1 is accepted but not
     * latest, id 2 is accepted and latest, and completing id 2 a second time is refused.
     */
    @NonNull
    public synchronized Completion complete(@NonNull Operation operation) {
        if (generation != operation.generation
                || !pendingOperationIds.remove(operation.operationId)) {
            return new Completion(false, false);
        }
        return new Completion(true, latestOperationId == operation.operationId);
    }

    public synchronized boolean invalidate(int nextGeneration) {
        final boolean hadWork = !pendingOperationIds.isEmpty();
        pendingOperationIds.clear();
        generation = nextGeneration;
        // Preserve the monotonic id while marking all prior operations stale.
        latestOperationId = 0L;
        return hadWork;
    }
}
