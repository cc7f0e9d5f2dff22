/*
 * Sends the region switch's new state to storage.Y under TRAFFIC_HAVEN_DEBUG_NOTIFY_REGION_CHANGE,
 * which is the key onCreate reads with g to restore notifyRegionChangedSwitch.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * notifyRegionChangedSwitch的开关监听器类
 */
public final class NotifyRegionChangedListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public NotifyRegionChangedListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_NOTIFY_REGION_CHANGE", isChecked);
    }
}
