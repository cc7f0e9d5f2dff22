/*
 * Forwards MachMap conversions to DensityUtils2.
 */
package com.sankuai.waimai.machpro.util;

import com.sankuai.waimai.machpro.base.MachMap;

import java.util.Map;

/**
 * Map conversions of MachPro.
 */
public final class MachUtils {

    private MachUtils() {
    }

    public static MachMap toMachMap(Object value) {
        return DensityUtils2.toMachMap(value);
    }

    /**
     * Makes the same DensityUtils2.toMachMap call as toMachMap, but takes a map instead of any
     * object.
     */
    public static MachMap toMachObject(Map<String, Object> map) {
        return DensityUtils2.toMachMap(map);
    }
}
