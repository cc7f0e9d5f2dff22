/*
 * After each edit of the Gms data box, trims the whole text and passes it to storage.n0 under
 * TRAFFIC_HAVEN_DEBUG_SIMULATE_GMS_DATA, the key onCreate reads with z.
 */
package com.sankuai.sailor.debug.activity;

import android.text.Editable;

/**
 * simulateGmsDataInput的输入监听器类
 */
public final class SimulateGmsDataWatcher extends TrafficHavenDebugActivity.SimpleTextWatcher {
    public final TrafficHavenDebugActivity activity;
    public SimulateGmsDataWatcher(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.storage.n0("TRAFFIC_HAVEN_DEBUG_SIMULATE_GMS_DATA", s.toString().trim());
    }
}
