package com.facebook.litho;

import java.util.ArrayDeque;

/**
 * Stands in for Litho's recycle pool under its minified name: c() takes a kept instance (or null),
 * release() keeps one up to the pool's size, d() empties the pool. A synchronized pool may be
 * shared between threads.
 */
public class p1<T> {
    private final int maxSize;
    private final boolean sync;
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public p1(int maxSize, boolean sync) {
        this.maxSize = maxSize;
        this.sync = sync;
    }

    public T c() {
        if (sync) {
            synchronized (items) {
                return items.pollLast();
            }
        }
        return items.pollLast();
    }

    public void release(T item) {
        if (sync) {
            synchronized (items) {
                keep(item);
            }
        } else {
            keep(item);
        }
    }

    private void keep(T item) {
        if (item != null && items.size() < maxSize && !items.contains(item)) {
            items.addLast(item);
        }
    }

    public void d() {
        if (sync) {
            synchronized (items) {
                items.clear();
            }
        } else {
            items.clear();
        }
    }
}
