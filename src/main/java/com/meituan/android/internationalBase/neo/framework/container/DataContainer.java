package com.meituan.android.internationalBase.neo.framework.container;

import java.util.HashMap;
import java.util.Map;

/**
 * The values one neo page keeps while it lives: plugins and bridges of the page put and read
 * them under string keys (create timestamp, foreground state, pending reports, NSF responses).
 */
public class DataContainer {
    private final Map<String, Object> data = new HashMap<>();

    public synchronized Object get(String key) {
        return data.get(key);
    }

    public synchronized void put(String key, Object value) {
        data.put(key, value);
    }

    /** Leaves a callback for whoever later fills the value it waits for. */
    public synchronized void addCallback(String key, Object callback) {
        data.put(key, callback);
    }

    public synchronized Object remove(String key) {
        return data.remove(key);
    }
}
