/*
 * Forwards conversions between maps and MachMap to DensityUtils2, one call per method.
 */
package com.sankuai.waimai.machpro.util;

import com.sankuai.waimai.machpro.base.MachMap;

import java.util.Map;

/**
 * Map conversions of MachPro.
 */
public final class MachMapUtils {

    private MachMapUtils() {
    }

    /**
     * Returns the HashMap that DensityUtils2.toHashMap gives, typed only as a Map.
     */
    public static Map<String, Object> toJavaMap(Map<String, Object> map) {
        return DensityUtils2.toHashMap(map);
    }

    public static MachMap toMachMap(Object value) {
        return DensityUtils2.toMachMap(value);
    }
}
