package com.sankuai.waimai.foundation.utils.velocitytracker;

/**
 * The scroll speed of a list, sampled from its scroll callbacks: the distance and the number of
 * callbacks since the last sample, the sample's time, and the last velocity in px per second
 * (Integer.MIN_VALUE before the first).
 */
public class ScrollVelocityTracker {
    public int distance;
    public int sampleCount;
    public long lastTime;
    public int lastVelocity = Integer.MIN_VALUE;

    public void updateVelocity(int velocity) {
        lastVelocity = velocity;
    }
}
