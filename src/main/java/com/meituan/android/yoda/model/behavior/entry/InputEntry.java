/*
 * Pooled keystroke record holding accumulated text, a source id and a time offset, rendered as
 * "(text,input,time)". In combine mode, Storage uses compareTo to find an entry with the same
 * source id and combine to append text to it.
 */
package com.meituan.android.yoda.model.behavior.entry;

import androidx.annotation.NonNull;

import com.meituan.android.yoda.interfaces.Recyclable;
import com.meituan.android.yoda.model.behavior.collection.ObjectPool;
import com.meituan.android.yoda.model.behavior.collection.Storage;

/**
 * Keystroke Information
 * - Text
 * - Target
 * - Time
 **/

public final class InputEntry implements Comparable, Storage.Combine<InputEntry>, Recyclable {
    /**
     * Pool shared by all input entries; obtain draws from it and recycle returns to it.
     */
    public static final ObjectPool<InputEntry> pool = new ObjectPool<>(15);
    public StringBuilder builder;
    public StringBuilder text;
    public int sourceId;
    public long time;

    public InputEntry() {
        this.builder = new StringBuilder();
        this.text = new StringBuilder();
        this.time = 0L;
    }

    public static void releasePool() {
        InputEntry.pool.recycle();
    }

    public static InputEntry obtain(CharSequence text, int sourceId, long time) {
        InputEntry entry = InputEntry.pool.acquire();
        if (entry == null) {
            entry = new InputEntry();
            entry.text = new StringBuilder(text == null ? "" : text);
            entry.sourceId = sourceId;
            entry.time = time;
        } else {
            // recycle emptied text, so appending here leaves just the new text.
            entry.text.append(text);
            entry.sourceId = sourceId;
            entry.time = time;
        }
        return entry;
    }

    @Override
    public void combine(Recyclable other) {
        text.append(((InputEntry) other).text);
    }

    @Override
    public int compareTo(@NonNull Object o) {
        int p = ((InputEntry) o).sourceId;
        // Equal only for matching source ids, and a recycled entry's -1 never matches. With its
        // own id 5, this gives 0 against 5, -1 against 7 and 1 against 3.
        return p == -1 ? -1 : (p == sourceId ? 0 : (p > sourceId ? -1 : 1));
    }

    @Override
    public void recycle() {
        this.text.delete(0, this.text.length());
        this.sourceId = -1;
        this.time = 0L;
        this.builder.delete(0, this.builder.length());
        InputEntry.pool.release(this);
    }


    @Override
    public String toString() {
        // The shared builder is emptied first so earlier output does not leak into this string.
        builder.delete(0, builder.length());
        return builder.append("(").append(text).append(",").append("input").append(",").append(time).append(")").toString();
    }

}
