/*
 * Pooled record of one pointer-move sample: raw screen position, pointer count and time offset
 * from collection start, rendered as "(x,y,count,time)".
 */
package com.meituan.android.yoda.model.behavior.entry;

import com.meituan.android.yoda.interfaces.Recyclable;
import com.meituan.android.yoda.model.behavior.collection.ObjectPool;

/**
 * Basic Event Content
 * - Raw location
 * - Pointer count
 */
public final class MoveEntry implements Recyclable {
    /**
     * Shared pool that obtain draws from and recycle returns to; 60 matches the move queue's
     * capacity.
     */
    public static final ObjectPool<MoveEntry> pool = new ObjectPool<>(60);
    public StringBuilder builder;
    public float touchX;
    public float touchY;
    public int pointerCount;
    public long time;

    public MoveEntry() {
        builder = new StringBuilder();
    }

    public static void releasePool() {
        MoveEntry.pool.recycle();
    }

    public static MoveEntry obtain(float touchX, float touchY, long time, int pointerCount) {
        MoveEntry entry = MoveEntry.pool.acquire();
        // With no pooled entry a new one is allocated; both branches set the same four fields.
        if (entry == null) {
            entry = new MoveEntry();
            entry.touchX = touchX;
            entry.touchY = touchY;
            entry.pointerCount = pointerCount;
            entry.time = time;
        } else {
            entry.touchX = touchX;
            entry.touchY = touchY;
            entry.pointerCount = pointerCount;
            entry.time = time;
        }
        return entry;
    }

    @Override
    public void recycle() {
        // Fields are zeroed before release so a reused entry carries no old sample.
        this.touchX = 0;
        this.touchY = 0;
        this.pointerCount = 0;
        this.time = 0;
        this.builder.delete(0, this.builder.length());
        MoveEntry.pool.release(this);
    }


    @Override
    public String toString() {
        builder.delete(0, builder.length());
        // For example, x 120.5, y 300.0, two pointers and 850 ms give "(120.5,300.0,2,850)".
        return builder.append("(").append(touchX).append(",").append(touchY).append(",").append(pointerCount).append(",").append(time).append(")").toString();
    }

}
