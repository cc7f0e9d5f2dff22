/*
 * Sends the converter switch's new state to storage.Y under
 * TRAFFIC_HAVEN_DEBUG_FIX_INNER_URL_CONVERTER; that key has no ENABLE_ segment although the field
 * is enableFixInnerUrlConverterSwitch, and onCreate restores from this exact key.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * enableFixInnerUrlConverterSwitch的开关监听器类
 */
public final class FixInnerUrlConverterListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public FixInnerUrlConverterListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_FIX_INNER_URL_CONVERTER", isChecked);
    }
}
