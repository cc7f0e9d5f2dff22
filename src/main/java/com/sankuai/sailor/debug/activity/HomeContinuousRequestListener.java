/*
 * Sends the continuous-request switch's new state to storage.Y under
 * TRAFFIC_HAVEN_DEBUG_HOME_CONTINUOUS_REQUEST, the key onCreate reads with g to set
 * homeContinuousRequestSwitch at startup.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * homeContinuousRequestSwitch的开关监听器类
 */
public final class HomeContinuousRequestListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public HomeContinuousRequestListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_HOME_CONTINUOUS_REQUEST", isChecked);
    }
}
