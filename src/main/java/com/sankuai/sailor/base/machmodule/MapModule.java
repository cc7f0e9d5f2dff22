/*
 * Hands MachPro JavaScript the map style stored as a raw text resource, read afresh on each
 * getMapStyle call through the MachPro instance's Android context.
 */
package com.sankuai.sailor.base.machmodule;

import com.sankuai.sailor.baseadapter.utils.ResourceUtils;
import com.sankuai.sailor.homepage.R;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class MapModule extends MPModule {
    public MapModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "getMapStyle")
    public String getMapStyle() {
        return ResourceUtils.readRawText(getMachContext().getContext(), R.raw.map_style);
    }
}
