/*
 * After each edit of the Fb DDL data box, trims the whole text and passes it to storage.n0 under
 * TRAFFIC_HAVEN_DEBUG_TRIGGER_FB_DDL_DATA, the key onCreate reads with z.
 */
package com.sankuai.sailor.debug.activity;

import android.text.Editable;

/**
 * triggerFbDdlDataInput的输入监听器类
 */
public final class TriggerFbDdlDataWatcher extends TrafficHavenDebugActivity.SimpleTextWatcher {
    public final TrafficHavenDebugActivity activity;
    public TriggerFbDdlDataWatcher(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.storage.n0("TRAFFIC_HAVEN_DEBUG_TRIGGER_FB_DDL_DATA", s.toString().trim());
    }
}
