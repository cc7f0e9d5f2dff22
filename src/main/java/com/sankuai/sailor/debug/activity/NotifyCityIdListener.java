/*
 * Sends the city-id switch's new state to storage.Y under
 * TRAFFIC_HAVEN_DEBUG_NOTIFY_CITYID_CHANGE, a key written without the Changed suffix used in
 * notifyCityIdChangedSwitch.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * notifyCityIdChangedSwitch的开关监听器类
 */
public final class NotifyCityIdListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public NotifyCityIdListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_NOTIFY_CITYID_CHANGE", isChecked);
    }
}
