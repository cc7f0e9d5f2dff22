package com.meituan.android.yoda.model.behavior.collection;

import java.util.ArrayDeque;

/**
 * Keeps up to a fixed number of released objects for reuse.
 *
 * @param <T> pooled class
 */
public final class ObjectPool<T> {
    private final int maxSize;
    private final ArrayDeque<T> free;

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
        this.free = new ArrayDeque<>(maxSize);
    }

    /**
     * A pooled object, or null when the pool is empty.
     */
    public synchronized T acquire() {
        return free.pollFirst();
    }

    public synchronized void release(T item) {
        if (item != null && free.size() < maxSize && !free.contains(item)) {
            free.addLast(item);
        }
    }

    /**
     * Drops every pooled object.
     */
    public synchronized void recycle() {
        free.clear();
    }
}
