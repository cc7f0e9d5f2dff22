package com.sankuai.sailor.base.machmodule;

import com.sankuai.sailor.baseadapter.locate.LocateStatus;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class HomeCoreModule extends MPModule {

    /**
     * Exposed to JS as getCoreInfo. Each call builds a new map whose only key, "coreModelStatus",
     * holds LocateStatus.getStatus() as read at that moment.
     */
    @JSMethod(methodName = "getCoreInfo")
    public MachMap getCoreInfo() {
        MachMap machMap = new MachMap();
        machMap.put("coreModelStatus", LocateStatus.getStatus());
        return machMap;
    }

    public HomeCoreModule(MPContext context) {
        super(context);
    }
}
