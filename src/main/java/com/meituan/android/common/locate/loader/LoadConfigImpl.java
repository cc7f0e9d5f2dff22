package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LoadConfig;

import java.util.HashMap;

/**
 * A load's options kept in a map; a key set twice keeps the last value.
 */
public class LoadConfigImpl implements LoadConfig {
    private final HashMap<String, String> values = new HashMap<>();

    @Override
    public void set(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String get(String key) {
        return values.get(key);
    }
}
