package com.facetec.sdk;

import com.meituan.android.dynamiclayout.api.list.PrefetchManager;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.concurrent.CountDownLatch;

/**
 * A step that the minified build put under this FaceTec name; its kind says what it does: 1 is one
 * of the prefetch manager's pool consumers, which drains the pending prefetch tasks and then counts
 * down the latch the manager waits on, also when a task fails.
 */
public final class c7 implements Runnable {
    public final Object target;
    public final Object latch;
    public final int kind;

    public c7(Object target, Object latch, int kind) {
        this.target = target;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        try {
            ((PrefetchManager) target).runPendingSync();
        } catch (Throwable e) {
            Logger2.error("DynamicLayout#PrefetchManager", "prefetch consumer error", e);
        } finally {
            ((CountDownLatch) latch).countDown();
        }
    }
}
