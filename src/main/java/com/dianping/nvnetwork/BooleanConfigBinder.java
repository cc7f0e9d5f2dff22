/*
 * Pushes a boolean config callback value into DynamicLayoutConfig's image-crop flag, and offers a
 * static helper that writes two string entries into a map the caller supplies.
 */
package com.dianping.nvnetwork;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

import java.util.HashMap;

public final class BooleanConfigBinder implements ValueChangeCallback {

    public BooleanConfigBinder() {
    }

    /**
     * Stores value as its decimal string under key, so 3 becomes "3", then maps
     * tunnelConnectionState to tunnelClosedTime; an equal key put later overwrites the earlier
     * entry.
     */
    public static void putParam(int value, String key, String tunnelConnectionState, String tunnelClosedTime, HashMap background) {
        background.put(key, String.valueOf(value));
        background.put(tunnelConnectionState, tunnelClosedTime);
    }

    @Override
    public void onValueChanged(Object oldValue, Object newValue) {
        
        // Both casts throw ClassCastException if a non-Boolean value arrives.
        Boolean enableImgSize = (Boolean) oldValue;
        Boolean crop = (Boolean) newValue;
        DynamicLayoutConfig.enableImageCropSize = enableImgSize;
    }

}
