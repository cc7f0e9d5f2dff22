/*
 * Pooled record of one three-axis sensor reading and its time offset from collection start,
 * rendered as "(x,y,z,time)".
 */
package com.meituan.android.yoda.model.behavior.entry;

import com.meituan.android.yoda.interfaces.Recyclable;
import com.meituan.android.yoda.model.behavior.collection.ObjectPool;

/**
 * Sensor information.
 * - Axis
 * - Time
 **/
public final class SensorEntry implements Recyclable {
    /**
     * Shared pool that obtain draws from and recycle returns to; 60 matches the sensor queue's
     * capacity.
     */
    public static final ObjectPool<SensorEntry> pool = new ObjectPool<>(60);
    public StringBuilder builder;
    public float axisX;
    public float axisY;
    public float axisZ;
    public long time;

    public SensorEntry() {
        builder = new StringBuilder();
    }

    public static void releasePool() {
        SensorEntry.pool.recycle();
    }

    public static SensorEntry obtain(long time, float x, float y, float z) {
        SensorEntry entry = SensorEntry.pool.acquire();
        // With no pooled entry a new one is allocated; either way all four fields are overwritten.
        if (entry == null) {
            entry = new SensorEntry();
            entry.axisX = x;
            entry.axisY = y;
            entry.axisZ = z;
            entry.time = time;
        } else {
            entry.axisX = x;
            entry.axisY = y;
            entry.axisZ = z;
            entry.time = time;
        }
        return entry;
    }

    @Override
    public void recycle() {
        // Zeroed before release so a reused entry holds no previous reading.
        this.axisX = 0;
        this.axisY = 0;
        this.axisZ = 0;
        this.time = 0;
        this.builder.delete(0, this.builder.length());
        SensorEntry.pool.release(this);
    }


    @Override
    public String toString() {
        builder.delete(0, builder.length());
        // For example, 0.1, 9.8 and 0.0 at 420 ms give "(0.1,9.8,0.0,420)".
        return builder.append("(").append(axisX).append(",").append(axisY).append(",").append(axisZ).append(",").append(time).append(")").toString();
    }

}
