package com.meituan.android.mrn.engine;

import java.util.PriorityQueue;

/**
 * Keeps the MRN engines of the process, the newest first, so a lookup finds the engine that
 * started last before older ones.
 */
public final class MRNInstanceManager {

    private static final MRNInstanceManager INSTANCE = new MRNInstanceManager();

    private final PriorityQueue<MRNInstance> instances =
            new PriorityQueue<>(4, (a, b) -> Long.compare(b.startTime, a.startTime));
    /** True until the first engine's React context has come up. */
    public volatile boolean isFirstInstance = true;

    private MRNInstanceManager() {
    }

    public static MRNInstanceManager getInstance() {
        return INSTANCE;
    }

    /** The live engines; iterating it walks them in no fixed order, polling it gives the newest. */
    public PriorityQueue<MRNInstance> getInstances() {
        return instances;
    }
}
