/*
 * Copies each new Boolean into DynamicLayoutConfig.snapshotEnabled and, as a config-change
 * listener, forwards forced updates to the AudioController singleton.
 */
package com.meituan.android.dynamiclayout.config;

import com.sankuai.meituan.mtlive.core.horn.AudioController;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;
import com.sankuai.meituan.mtliveqos.common.ConfigChangeListener;

public final class LiveConfigListener implements ValueChangeCallback<Boolean>, ConfigChangeListener {

    @Override
    public void onValueChanged(Boolean newValue, Boolean oldValue) {
        DynamicLayoutConfig.snapshotEnabled = newValue;
    }

    @Override
    public void onChanged(boolean forceUpdate, String newValue) {
        // Only forced updates reach the controller; when forceUpdate is false, newValue is dropped
        // and nothing else happens.
        if (forceUpdate) {
            AudioController.getInstance().realtimeUpdateHornConfig(newValue);
        }
    }

}
