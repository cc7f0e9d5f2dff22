/*
 * After each edit of the Google DDL data box, trims the whole text and passes it to storage.n0
 * under TRAFFIC_HAVEN_DEBUG_TRIGGER_GOOGLE_DDL_DATA, the key onCreate reads with z.
 */
package com.sankuai.sailor.debug.activity;

import android.text.Editable;

/**
 * triggerGoogleDdlDataInput的输入监听器类
 */
public final class TriggerGoogleDdlDataWatcher extends TrafficHavenDebugActivity.SimpleTextWatcher {
    public final TrafficHavenDebugActivity activity;
    public TriggerGoogleDdlDataWatcher(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.storage.n0("TRAFFIC_HAVEN_DEBUG_TRIGGER_GOOGLE_DDL_DATA", s.toString().trim());
    }
}
