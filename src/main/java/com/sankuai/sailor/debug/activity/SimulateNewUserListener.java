/*
 * Sends the new-user simulation switch's state to storage.Y under
 * TRAFFIC_HAVEN_DEBUG_SIMULATE_NEW_USER, the key onCreate reads with g and a false fallback.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * simulateNewUserSwitch的开关监听器类
 */
public final class SimulateNewUserListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public SimulateNewUserListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_SIMULATE_NEW_USER", isChecked);
    }
}
