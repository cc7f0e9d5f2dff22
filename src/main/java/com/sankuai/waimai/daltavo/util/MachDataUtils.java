/*
 * Static forwarders to DensityUtils2: bundleToMap reaches its recursive Bundle conversion,
 * jsonToMap an inherited JSON conversion, each adding no logic.
 */
package com.sankuai.waimai.daltavo.util;

import android.os.Bundle;

import com.sankuai.waimai.daltavo.base.MachMap;

import org.json.JSONObject;

/**
 * Bundle and JSON conversions of DaltaVo.
 */
public final class MachDataUtils {

    private MachDataUtils() {
    }

    public static MachMap bundleToMap(Bundle bundle) {
        return DensityUtils2.fromBundle(bundle);
    }

    public static MachMap jsonToMap(JSONObject json) {
        return DensityUtils2.jsonToMachMap(json);
    }
}
