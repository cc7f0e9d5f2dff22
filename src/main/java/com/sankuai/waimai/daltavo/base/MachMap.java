package com.sankuai.waimai.daltavo.base;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of values passed between native code and the JS engine.
 */
public class MachMap extends HashMap<String, Object> {

    public MachMap() {
    }

    public MachMap(Map<String, ?> map) {
        if (map != null) {
            super.putAll(map);
        }
    }

    public Map<String, Object> getJavaMap() {
        return this;
    }

    public void putAll(MachMap map) {
        if (map != null) {
            super.putAll(map);
        }
    }
}
