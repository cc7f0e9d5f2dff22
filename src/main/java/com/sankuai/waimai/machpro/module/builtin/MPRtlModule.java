/*
 * Lets script code pass one boolean straight through to MachUtils.setMachEnabled. The module keeps
 * no state and returns nothing.
 */
package com.sankuai.waimai.machpro.module.builtin;

import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class MPRtlModule extends MPModule {

    public MPRtlModule(MPContext mpContext) {
        super(mpContext);
    }

    @JSMethod(methodName = "setRtl")
    public void setRtl(boolean enabled) {
        MachUtils.setMachEnabled(enabled);
    }
}
