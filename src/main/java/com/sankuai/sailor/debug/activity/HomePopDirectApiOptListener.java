/*
 * Sends the direct-API switch's new state to storage.Y under
 * TRAFFIC_HAVEN_DEBUG_HOME_POP_DIRECT_API_OPT, the key onCreate reads with g to set
 * homePopDirectApiOptSwitch at startup.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * homePopDirectApiOptSwitch的开关监听器类
 */
public final class HomePopDirectApiOptListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public HomePopDirectApiOptListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_HOME_POP_DIRECT_API_OPT", isChecked);
    }
}
