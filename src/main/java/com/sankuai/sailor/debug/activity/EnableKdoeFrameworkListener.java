/*
 * Sends the Kdoe framework switch's new state to storage.Y under
 * TRAFFIC_HAVEN_DEBUG_ENABLE_KDOE_FRAMEWORK, the key onCreate passes to g when restoring
 * enableKdoeFrameworkSwitch.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * enableKdoeFrameworkSwitch的开关监听器类
 */
public final class EnableKdoeFrameworkListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public EnableKdoeFrameworkListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_ENABLE_KDOE_FRAMEWORK", isChecked);
    }
}
