/*
 * Sends the Gms switch's new state to storage.Y under TRAFFIC_HAVEN_DEBUG_SIMULATE_GMS; the
 * matching data text is kept separately under the _DATA key by SimulateGmsDataWatcher.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * simulateGmsSwitch的开关监听器类
 */
public final class SimulateGmsListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public SimulateGmsListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_SIMULATE_GMS", isChecked);
    }
}
