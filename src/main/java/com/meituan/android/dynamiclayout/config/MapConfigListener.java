package com.meituan.android.dynamiclayout.config;

import com.meituan.android.dynamiclayout.utils.config.ValueChangeCallback;

import java.util.HashMap;
import java.util.Map;

public final class MapConfigListener implements ValueChangeCallback<Boolean> {
    /**
     * Puts the value into the map and returns a new map with the given initial capacity.
     */
    public static HashMap putAndCreateMap(Map map, String key, HashMap value, int capacity) {
        // The map gets the caller's value, not the new map returned below.
        map.put(key, value);
        // A negative capacity makes HashMap throw IllegalArgumentException.
        return new HashMap<>(capacity);
    }

    @Override
    public void onValueChanged(Boolean newValue, Boolean oldValue) {
        DynamicLayoutConfig.enableMapConfig = newValue;
    }
}
