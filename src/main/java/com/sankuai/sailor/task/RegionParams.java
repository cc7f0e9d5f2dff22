/*
 * Wraps a Horn parameter map and overwrites its "region" entry with the current app region each
 * time getParams runs, returning that same map.
 */
package com.sankuai.sailor.task;

import com.meituan.android.common.horn.IParams;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.HashMap;
import java.util.Map;

public final class RegionParams implements IParams {

    public final HashMap params;

    public RegionParams(HashMap params) {
        this.params = params;
    }

    @Override
    public final Map getParams() {
        params.put("region", BaselineState.getEnvironment().getAppRegion());
        return params;
    }
}
