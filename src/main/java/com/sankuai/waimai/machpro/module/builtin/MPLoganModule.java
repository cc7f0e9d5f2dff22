/*
 * Passes each string JS logs straight to CommonUtils.logCustom, with the class and its log method
 * marked to run on the JS thread.
 */
package com.sankuai.waimai.machpro.module.builtin;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

@SupportJSThread
public class MPLoganModule extends MPModule {
    public MPLoganModule(MPContext MPContext) {
        super(MPContext);
    }

    @JSMethod(methodName = "log")
    @SupportJSThreadMethod
    public void log(String log) {
        CommonUtils.logCustom(log);
    }


}
