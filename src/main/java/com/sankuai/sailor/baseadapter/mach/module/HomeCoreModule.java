/*
 * Lets JavaScript read the current locate status: getCoreInfo returns a map whose
 * "coreModelStatus" entry is LocateStatus.getStatus(), read fresh on each call.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import com.sankuai.sailor.baseadapter.locate.LocateStatus;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class HomeCoreModule extends MPModule {

  public HomeCoreModule(MPContext context) {
    super(context);
  }

  @JSMethod(methodName = "getCoreInfo")
  public MachMap getCoreInfo() {
    MachMap map = new MachMap();
    map.put("coreModelStatus", LocateStatus.getStatus());
    return map;
  }
}
