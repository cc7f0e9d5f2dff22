/*
 * Sends the Ga4 switch's new state to storage.Y under TRAFFIC_HAVEN_DEBUG_SIMULATE_GA4; the
 * matching data text is kept separately under the _DATA key by SimulateGa4DataWatcher.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * simulateGa4Switch的开关监听器类
 */
public final class SimulateGa4Listener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public SimulateGa4Listener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_SIMULATE_GA4", isChecked);
    }
}
