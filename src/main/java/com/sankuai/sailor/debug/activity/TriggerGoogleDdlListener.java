/*
 * Sends the Google DDL trigger switch's new state to storage.Y under
 * TRAFFIC_HAVEN_DEBUG_TRIGGER_GOOGLE_DDL; its data text is stored separately by
 * TriggerGoogleDdlDataWatcher under the _DATA key.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * triggerGoogleDdlSwitch的开关监听器类
 */
public final class TriggerGoogleDdlListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public TriggerGoogleDdlListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_TRIGGER_GOOGLE_DDL", isChecked);
    }
}
