/*
 * Passes each check change of the bundle-load switch to the activity's storage through Y under
 * TRAFFIC_HAVEN_DEBUG_BUNDLE_LOAD_OPT, the same key onCreate reads with g to restore the switch.
 */
package com.sankuai.sailor.debug.activity;

import android.widget.CompoundButton;

/**
 * bundleLoadOptSwitch的开关监听器类
 */
public final class BundleLoadOptListener implements CompoundButton.OnCheckedChangeListener {
    public final TrafficHavenDebugActivity activity;
    public BundleLoadOptListener(TrafficHavenDebugActivity activity) { this.activity = activity; }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.storage.Y("TRAFFIC_HAVEN_DEBUG_BUNDLE_LOAD_OPT", isChecked);
    }
}
