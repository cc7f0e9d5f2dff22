/*
 * Forwards map conversions to DensityUtils2, one call per method, with the argument passed through
 * unchanged.
 */
package com.sankuai.waimai.machpro.util;

import com.sankuai.waimai.machpro.base.MachMap;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Map conversions of MachPro.
 */
public final class MPUtils {

    private MPUtils() {
    }

    public static MachMap jsonToMachMap(JSONObject json) {
        return DensityUtils2.jsonToMachMap(json);
    }

    /**
     * Same call as toHashMap below, so both names give the same result for the same map.
     */
    public static HashMap<String, Object> machMapToHashMap(Map<String, Object> map) {
        return DensityUtils2.toHashMap(map);
    }

    public static HashMap<String, Object> toHashMap(Map<String, Object> map) {
        return DensityUtils2.toHashMap(map);
    }
}
