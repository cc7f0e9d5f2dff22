/*
 * One static forwarder that turns a plain map into a MachMap through DensityUtils2, adding
 * nothing.
 */
package com.sankuai.waimai.daltavo.util;

import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.Map;

/**
 * Map conversions of DaltaVo.
 */
public final class MachMapUtils {

    private MachMapUtils() {
    }

    public static MachMap toMachMap(Map<String, Object> map) {
        return DensityUtils2.toMachMap(map);
    }
}
