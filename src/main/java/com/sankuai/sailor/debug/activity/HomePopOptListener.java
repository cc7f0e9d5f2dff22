/*
 * Sends homePopOptSwitch's new state to storage.Y under TRAFFIC_HAVEN_DEBUG_HOME_POP_OPT; it is
 * the first switch onCreate wires and restores.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * homePopOptSwitch的开关监听器类
 */
public final class HomePopOptListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public HomePopOptListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_HOME_POP_OPT", isChecked);
    }
}
