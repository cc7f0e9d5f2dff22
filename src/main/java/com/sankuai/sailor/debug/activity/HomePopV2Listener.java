/*
 * Sends homePopV2Switch's new state to storage.Y under TRAFFIC_HAVEN_DEBUG_HOME_POP_V2, the key
 * onCreate reads with g and a false fallback.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * homePopV2Switch的开关监听器类
 */
public final class HomePopV2Listener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public HomePopV2Listener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_HOME_POP_V2", isChecked);
    }
}
