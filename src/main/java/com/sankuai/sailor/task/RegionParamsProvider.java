/*
 * Provides Horn request parameters with the current region: each getParams call writes the region
 * from the i18n compass service into the map given at construction and returns that same map, so
 * the caller's map is changed in place on every call.
 */
package com.sankuai.sailor.task;

import com.meituan.android.common.horn.IParams;
import com.sankuai.sailor.ability.base.HornTask;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.HashMap;
import java.util.Map;

public final class RegionParamsProvider implements IParams {
    public final HornTask task;

    public final HashMap params;

    public RegionParamsProvider(HornTask task, HashMap params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public Map getParams() {
        BaselineState.getProps();
        I18nCompassInfo compassInfo = I18nInterfaceSDKFactory.create("Sailor.C.App").compassService().currentCompassInfo();
        // With no compass info the region is stored as an empty string rather than left out of the
        // map.
        String regionOnly = compassInfo != null ? compassInfo.region : "";
        params.put("region", regionOnly);
        return params;
    }
}
