package com.sankuai.sailor.ad.mach;

import com.sankuai.mads.AdChargeHelper;
import com.sankuai.mads.AdRecord;
import com.sankuai.sailor.ad.mads.MadsManager;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad charge reports from Mach pages, registered as "AdModule": the Mach side of the KSI
 * AdChargeApi.
 */
public class AdMPModule extends MPModule {

    public AdMPModule(MPContext context) {
        super(context);
    }

    @JSMethod(methodName = "adChargeReport")
    public boolean adChargeReport(String chargeInfo, String eventId, Integer actType, MachMap extra) {
        String info = chargeInfo == null ? "" : chargeInfo;
        // Without extra, chargeInfo is passed on unchanged; null values are left out.
        if (extra != null) {
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                if (entry.getValue() != null) {
                    map.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            info = AdChargeHelper.appendExtraParams(info, map);
        }
        MadsManager.applyConfig(new AdRecord.AdRecordBuilder(eventId == null ? "" : eventId, info,
                actType == null ? 0 : actType));
        return true;
    }
}
