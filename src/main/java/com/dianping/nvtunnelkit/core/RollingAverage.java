/*
 * Keeps the newest values up to a fixed capacity, their truncated integer average and the time of
 * the last update. New samples go to the head of the list, so the oldest one is dropped from the
 * tail.
 */
package com.dianping.nvtunnelkit.core;

import com.dianping.nvtunnelkit.utils.NetUtils;

import java.util.LinkedList;

public final class RollingAverage {
    public final int capacity;
    public int count;
    public volatile long lastUpdateTime;
    public final LinkedList<Sample> samples;
    public int total;

    public static final class Sample {
        public int value;
        public long timestamp;
    }

    public RollingAverage(int i) {
        this.lastUpdateTime = 0L;
        this.total = 0;
        this.count = 0;
        if (i == 0) {
            throw new IllegalArgumentException("recent count must be > 0");
        }
        this.capacity = i;
        this.samples = new LinkedList<>();
    }

    public synchronized void add(int i) {
        int i2 = this.count;
        this.count = i2 + 1;
        this.total += i;
        // Past capacity, the count reverts and the oldest value leaves the total. With capacity 3
        // and 10, 20, 30 (total 60), adding 40 makes the total 100, then 90 after dropping 10, for
        // an average of 30.
        if (this.count > this.capacity) {
            this.count = i2;
            this.total -= this.samples.removeLast().value;
        }
        long elapsedRealtimeMillis = NetUtils.elapsedRealtimeMillis();
        Sample sample = new Sample();
        sample.value = i;
        sample.timestamp = elapsedRealtimeMillis;
        this.samples.addFirst(sample);
        this.lastUpdateTime = elapsedRealtimeMillis;
    }

    public synchronized int getAverage() {
        // Integer division truncates; with no samples the result is 0.
        return this.count == 0 ? 0 : this.total / this.count;
    }

    public synchronized int getCount() {
        return this.count;
    }

    public synchronized Sample getLatest() {
        // Index 0 is the most recently added sample.
        return this.samples.isEmpty() ? null : this.samples.get(0);
    }

    public synchronized void reset() {
        this.samples.clear();
        this.total = 0;
        this.count = 0;
        this.lastUpdateTime = 0L;
    }
}
