package com.meituan.android.recce.views.base.uimanager;

import com.meituan.android.recce.yoga.YogaNode;

import java.util.ArrayDeque;

/**
 * The process-wide pool of Yoga nodes that disposed shadow nodes hand back (already reset) and
 * new shadow nodes take before building one. It keeps at most {@link #MAX_SIZE} nodes.
 */
public final class YogaNodePool {
    private static final int MAX_SIZE = 1024;
    private static volatile YogaNodePool sInstance;

    private final ArrayDeque<YogaNode> mNodes = new ArrayDeque<>();

    public static YogaNodePool get() {
        if (sInstance == null) {
            synchronized (YogaNodePool.class) {
                if (sInstance == null) {
                    sInstance = new YogaNodePool();
                }
            }
        }
        return sInstance;
    }

    /** A pooled node, or null when the pool is empty. */
    public synchronized YogaNode acquire() {
        return mNodes.pollFirst();
    }

    /** Keeps the node for reuse; answers false when the pool is full. */
    public synchronized boolean release(YogaNode node) {
        if (node == null || mNodes.size() >= MAX_SIZE || mNodes.contains(node)) {
            return false;
        }
        mNodes.addFirst(node);
        return true;
    }

    public synchronized void clear() {
        mNodes.clear();
    }
}
