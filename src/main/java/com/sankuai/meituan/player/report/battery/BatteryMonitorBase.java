/*
 * Shared timing for the samplers: shouldSample lets a call through at most once per interval and
 * flags the sample as stale when calls were more than two intervals apart. Subclasses read and
 * clear that flag in their sample step, and use sampleCount to average in collect.
 */
package com.sankuai.meituan.player.report.battery;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BatteryMonitorBase implements BatteryMonitor2 {

    /**
     * Zero or negative disables sampling entirely, since shouldSample then always returns false.
     */
    public long intervalMs;
    /**
     * Wall-clock time of the last accepted sample; starts at 0, so the first call is accepted and
     * flagged stale.
     */
    public long lastSampleTime;
    public final AtomicInteger sampleCount = new AtomicInteger();
    public boolean stale;

    @Override
    public final boolean shouldSample() {
        long interval = this.intervalMs;
        if (interval <= 0L) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeSinceLastSample = currentTime - this.lastSampleTime;
        // A gap of more than two intervals marks the previous sample as stale.
        if (timeSinceLastSample > 2L * interval) {
            this.stale = true;
        }
        if (timeSinceLastSample <= interval) {
            return false;
        }
        this.lastSampleTime = currentTime;
        return true;
    }


    @Override
    public final void setIntervalMs(long interval) {
        // Positive intervals below one second are ignored.
        if (interval <= 0L || interval >= 1000L) {
            this.intervalMs = interval;
        }
    }

    public final boolean isStale() {
        return this.stale;
    }

    public final void clearStale() {
        this.stale = false;
    }
}
