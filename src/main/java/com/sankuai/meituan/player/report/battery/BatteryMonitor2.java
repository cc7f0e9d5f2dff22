/*
 * Contract for a periodic sampler: shouldSample gates timing, sample accumulates readings, collect
 * returns a report map and reset clears the accumulated state.
 */
package com.sankuai.meituan.player.report.battery;

import android.content.Context;

import java.util.HashMap;

public interface BatteryMonitor2 {

    HashMap collect();

    void reset();

    void sample(Context context);

    void setIntervalMs(long intervalMs);

    boolean shouldSample();
}
