package com.sankuai.sailor.market.marketing;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

/**
 * DaltaVo module that exposes Adjust to scripts. Scripts call the methodName values, so changing
 * those breaks callers, while renaming the Java methods does not.
 */
public class SLADJust extends MPModule {

    public SLADJust(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "adid")
    public String getAdjustId() {
        return AdidReader.getInstance().getAdid();
    }

    @JSMethod(methodName = "trackEvent")
    public void trackEvent(String eventToken) {
        AdjustUtil.trackEvent(eventToken);
    }

    @JSMethod(methodName = "trackRevenueEvent")
    public void trackRevenueEvent(String eventToken, String revenue, String currency) {
        AdjustUtil.trackRevenueEvent(eventToken, revenue, currency);
    }
}
