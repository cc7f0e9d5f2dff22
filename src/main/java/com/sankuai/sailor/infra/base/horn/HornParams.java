/*
 * Parameter map built in the private constructor: the environment uuid (empty string when null), a
 * fixed appVersionCode, platform "android" and env "release".
 */
package com.sankuai.sailor.infra.base.horn;

import com.sankuai.sailor.baseline.BaselineState;

import java.util.HashMap;

public class HornParams extends HashMap<String, Object> {
    private HornParams() {
        boolean initialized = BaselineState.initialized;
        String uuid = BaselineState.getEnvironment().getUuid();
        put("uuid", uuid != null ? uuid : "");
        BaselineState.getBuild();
        put("appVersionCode", 300120411);
        put("platform", "android");
        BaselineState.getBuild();
        put("env", "release");
    }
}
