/*
 * Sends the inner-URL-add-args switch's new state to storage.Y under
 * TRAFFIC_HAVEN_DEBUG_ENABLE_INNER_URL_ADD_ARGS; storage is read when the event fires, so onCreate
 * must assign it before any toggle.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * enableInnerUrlAddArgsSwitch的开关监听器类
 */
public final class EnableInnerUrlAddArgsListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public EnableInnerUrlAddArgsListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_ENABLE_INNER_URL_ADD_ARGS", isChecked);
    }
}
