/*
 * Gives JS a getMapStyle call that returns the string e1.j produces from MapStyleIds.map_style and
 * the Android Context of this module's Mach context.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.Context;

import com.facebook.litho.e1;
import com.sankuai.sailor.baseadapter.commons.MapStyleIds;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class MapModule extends MPModule {

    public MapModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "getMapStyle")
    public String getMapStyle() {
        MPContext machContext = getMachContext();
        Context context = machContext.getContext();
        return e1.j(MapStyleIds.map_style, context);
    }

}
