/*
 * After each edit of the Ga4 data box, trims the whole text and passes it to storage.n0 under
 * TRAFFIC_HAVEN_DEBUG_SIMULATE_GA4_DATA, so "  {\"a\":1} " is written as "{\"a\":1}".
 */
package com.sankuai.sailor.debug.activity;

import android.text.Editable;

/**
 * simulateGa4DataInput的输入监听器类
 */
public final class SimulateGa4DataWatcher extends TrafficHavenDebugActivity.SimpleTextWatcher {
    public final TrafficHavenDebugActivity activity;
    public SimulateGa4DataWatcher(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.storage.n0("TRAFFIC_HAVEN_DEBUG_SIMULATE_GA4_DATA", s.toString().trim());
    }
}
