/*
 * Provides DaltaVo with two pieces of environment data: a map of countryRegion and cityId read
 * from BaselineState's environment, and the exception project string.
 */
package com.sankuai.sailor.task;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.waimai.machpro.adapter.EnvInfoAdapter;

import java.util.HashMap;

public final class DaltaVoEnvAdapter implements EnvInfoAdapter {
    /**
     * A new map is built on every call from the current environment, so a region or city change
     * shows up for the next caller; nothing is cached.
     */
    public final HashMap<String, String> getExtraEnv() {
        HashMap<String, String> hashMap = new HashMap<>();
        boolean debug = BaselineState.getBuild().isDebug();
        hashMap.put("countryRegion", BaselineState.getEnvironment().getAppRegion());
        hashMap.put("cityId", BaselineState.getEnvironment().getCityId());
        return hashMap;
    }

    /**
     * Same project string that DaltaVoTask passes as the AppInfo channel; keep the two in sync.
     */
    public final String getExceptionProject() {
        return CompassUtil.applyRaptorProject("com.sankuai.sailorfe.c.exception");
    }
}
