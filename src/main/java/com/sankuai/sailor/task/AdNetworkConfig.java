/*
 * Supplies values for ad network requests, each read from BaselineState at call time rather than
 * cached: the app id, the common request headers and the net flags.
 */
package com.sankuai.sailor.task;

import com.sankuai.sailor.baseline.BaselineState;

import java.util.HashMap;

public final class AdNetworkConfig {

    public final int getAppId() {
        return BaselineState.getProps().appProps().appId();
    }

    public final HashMap<String, String> getCommonHeaders() {
        // A new map is built on each call, so a caller that changes it does not affect later
        // results; it holds two entries, the client type and the device type.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("wm_ctype", BaselineState.getProps().commonProps().clientType());
        hashMap.put("wm_dtype", BaselineState.getEnvironment().getDeviceType());
        return hashMap;
    }

    public final HashMap<String, String> getNetFlags() {
        return androidx.compose.ui.graphics.colorspace.b.b("sailor-net-flag", "DJ.Mads");
    }
}
