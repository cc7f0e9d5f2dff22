/*
 * Thread-safe FIFO buffer of pooled behavior entries, guarded by a read-write lock. When the
 * backing list is full it evicts and recycles the oldest entry, and it recycles every entry on
 * clear, so dropped entries go back to their pools. In combine mode, an added entry that compareTo
 * finds equal to a stored one is merged into it and recycled instead of being stored.
 */
package com.meituan.android.yoda.model.behavior.collection;

import com.meituan.android.yoda.interfaces.Recyclable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Container class for behavior entries.
 * If configured in "combine" mode, entries with identical source id will be combined into one single entry,
 * reducing total entry count.
 *
 * @param <T> element's class
 */
public final class Storage<T> {
    public final LinkedList<T> items;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * -1 means unbounded; any non-positive constructor value maps to it.
     */
    public int capacity = -1;
    public final boolean combine;

    public Storage(int capacity) {
        this(capacity, false);
    }

    public Storage(int capacity, boolean combine) {
        this.combine = combine;
        this.capacity = capacity <= 0 ? -1 : capacity;
        items = new LinkedList<T>() {
            @Override
            public void addLast(T o) {
                if (Storage.this.capacity != -1) {
                    // With capacity 15 and 15 stored items, adding a 16th removes and recycles the
                    // oldest first.
                    while (size() >= Storage.this.capacity) {
                        removeFirst();
                    }
                }
                super.addLast(o);
            }

            @Override
            public void clear() {
                // Only the first element's type is checked, so every element must be Recyclable
                // once the first is.
                if (size() > 0 && get(0) instanceof Recyclable) {
                    for (T t : this) {
                        ((Recyclable) t).recycle();
                    }
                }
                super.clear();
            }

            @Override
            public T removeFirst() {
                T item = super.removeFirst();
                if (item instanceof Recyclable) {
                    ((Recyclable) item).recycle();
                }
                return item;
            }
        };
    }

    public void add(Recyclable item) {
        lock.writeLock().lock();
        boolean isFound = false;
        try {
            if (combine) {
                // Combine mode needs entries that can be compared and merged; otherwise the add
                // fails with a RuntimeException.
                if (!(item instanceof Comparable && item instanceof Combine)) {
                    throw new RuntimeException("you must implement interface:Combine and Comparable");
                }
                for (T t : items) {
                    // The first stored entry that compares equal absorbs the new one; for example,
                    // input "c" for source 7 joins a stored "ab" to give "abc", keeping the stored
                    // time.
                    if (((Comparable) item).compareTo(t) == 0) {
                        isFound = true;
                        ((Combine) t).combine(item);
                        break;
                    }
                }
                if (!isFound) {
                    items.addLast((T) item);
                } else {
                    Recyclable.RecyclableUtil.recycle(item);
                }
            } else {
                items.addLast((T) item);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void clear2() {
        lock.readLock().lock();
        try {
            items.clear();
        } finally {
            lock.readLock().unlock();
        }
    }

    public String[] drain() {
        String[] result;
        lock.writeLock().lock();
        try {
            result = new String[items.size()];
            int index = 0;
            for (T item : items) {
                // Strings are taken before clear, because clear recycles the entries and resets
                // their fields.
                result[index] = item.toString();
                index++;
            }
            items.clear();
        } finally {
            lock.writeLock().unlock();
        }

        return result;
    }

    public interface Combine<T> {
        /**
         * If 2 different entries have the same source id, combine one into another.
         */
        void combine(Recyclable item);
    }
}
