/*
 * Sends the Fb DDL trigger switch's new state to storage.Y under
 * TRAFFIC_HAVEN_DEBUG_TRIGGER_FB_DDL; its data text is stored separately by
 * TriggerFbDdlDataWatcher.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * triggerFbDdlSwitch的开关监听器类
 */
public final class TriggerFbDdlListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public TriggerFbDdlListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_TRIGGER_FB_DDL", isChecked);
    }
}
