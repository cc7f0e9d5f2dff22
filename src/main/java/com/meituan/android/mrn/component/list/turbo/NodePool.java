/*
 * Keeps nodes for reuse in one FIFO queue per viewType; recycle appends to the node's queue and
 * acquire removes the oldest, giving null when that queue is absent or empty.
 */
package com.meituan.android.mrn.component.list.turbo;

import android.util.SparseArray;

import java.util.LinkedList;

// Not thread-safe
public final class NodePool {
    public final int maxPoolSize = 100;
    public final SparseArray<LinkedList<TurboNode>> pools = new SparseArray<>();

    public final TurboNode acquire(int viewType) {
        LinkedList<TurboNode> pool = pools.get(viewType);
        return pool == null || pool.size() == 0 ? null : pool.pollFirst();
    }

    public final void recycle(TurboNode node) {
        LinkedList<TurboNode> pool = pools.get(node.viewType);
        if (pool == null) {
            pool = new LinkedList<>();
            pools.put(node.viewType, pool);
        }

        // Once a queue holds 100 nodes, further recycled nodes of that type are dropped.
        if (pool.size() < maxPoolSize) {
            pool.addLast(node);
        }
    }
}
