/*
 * Pooled record of one touch: raw screen position, a target label for the touched view and an
 * index, rendered as "(x,y,target,index)".
 */
package com.meituan.android.yoda.model.behavior.entry;

import com.meituan.android.yoda.interfaces.Recyclable;
import com.meituan.android.yoda.model.behavior.collection.ObjectPool;

/**
 * Touch Event Content
 * - Raw widget components
 * - Raw location
 */
public final class TouchEntry implements Recyclable {
    /**
     * Shared pool that obtain draws from and recycle returns to; 15 matches the touch queue's
     * capacity.
     */
    public static final ObjectPool<TouchEntry> pool = new ObjectPool<>(15);
    public StringBuilder builder;
    public float touchX;
    public float touchY;
    public String target;
    public int index;

    public TouchEntry() {
        builder = new StringBuilder();
    }

    public static void releasePool() {
        TouchEntry.pool.recycle();
    }

    public static TouchEntry obtain(float touchX, float touchY, String target, int index) {
        TouchEntry entry = TouchEntry.pool.acquire();
        // With no pooled entry a new one is allocated; either way all four fields are overwritten.
        if (entry == null) {
            entry = new TouchEntry();
            entry.touchX = touchX;
            entry.touchY = touchY;
            entry.target = target;
            entry.index = index;
        } else {
            entry.touchX = touchX;
            entry.touchY = touchY;
            entry.target = target;
            entry.index = index;
        }
        return entry;
    }

    @Override
    public void recycle() {
        this.touchX = 0;
        this.touchY = 0;
        // The target reference is dropped so a pooled entry does not keep the string alive.
        this.target = null;
        this.index = 0;
        this.builder.delete(0, this.builder.length());
        TouchEntry.pool.release(this);
    }


    @Override
    public String toString() {
        builder.delete(0, builder.length());
        // For example, 50.0 and 80.0 on target "Empty Zone" with index 0 give "(50.0,80.0,Empty
        // Zone,0)".
        return builder.append("(").append(touchX).append(",").append(touchY).append(",").append(target).append(",").append(index).append(")").toString();
    }

}
