/*
 * Static forwarders that turn a plain map into a Bundle or a MachMap through DensityUtils2,
 * passing arguments on unchanged and keeping no state.
 */
package com.sankuai.waimai.daltavo.util;

import android.os.Bundle;

import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.Map;

/**
 * Bundle and map conversions of DaltaVo.
 */
public final class MachConvertUtil {

    private MachConvertUtil() {
    }

    public static Bundle toBundle(Map<String, Object> map) {
        return DensityUtils2.toBundle(map);
    }

    public static MachMap toMachMap(Map<String, Object> map) {
        return DensityUtils2.toMachMap(map);
    }
}
