/*
 * Exposes to the MachPro JavaScript side one synchronous query, isAppNewDesignEnabled, which
 * returns the home-page grid A/B strategy's new-design flag; the class is annotated
 * @SupportJSThread.
 */
package com.sankuai.sailor.base.machmodule;

import com.sankuai.sailor.homepage.k3.utils.HomePageGridAbStrategy;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

@SupportJSThread
public class SLHomeConfigModule extends MPModule {

    public SLHomeConfigModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * The value is read from HomePageGridAbStrategy on every call, with no caching here, so JS
     * sees the strategy's current result.
     */
    @JSMethod(methodName = "isAppNewDesignEnabled")
    public boolean isAppNewDesignEnabled() {
        return HomePageGridAbStrategy.isNewDesignEnabled();
    }
}
