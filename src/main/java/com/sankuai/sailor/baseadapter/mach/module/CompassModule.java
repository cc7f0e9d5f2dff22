/*
 * Answers MachPro JS queries about region and city from three sources: LxCompass for the actual
 * region and leaf city id, the i18n SDK's compass service for the current compass info, and two
 * static fields plus a Horn config flag for region status. The static fields are shared by all
 * instances and are set from native code through the static setters. Until those setters run,
 * getRegionInfo reports false and 0.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import com.sankuai.sailor.baseadapter.commons.statics.LxCompass;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

public class CompassModule extends MPModule {
    /**
     * Holds the same value as the literal passed to I18nInterfaceSDKFactory.create in
     * getCompassInfo.
     */
    public static final String SLDaltaVoI18nSignKey = "Sailor.C.DaltaVo";
    /**
     * Static, so a value set once applies to every CompassModule instance.
     */
    private static boolean mOutsideRegion;
    private static int mRegionStatus;

    @JSMethod(methodName = "getActualCompassInfo")
    public MachMap getActualCompassInfo() {
        MachMap machMap = new MachMap();
        LxCompass placeholder = LxCompass.getInstance();
        machMap.put("actualRegion", placeholder.getActualRegion());
        machMap.put("actualCityId", placeholder.getActualLeafCityId());
        return machMap;
    }

    @JSMethod(methodName = "getCompassInfo")
    public MachMap getCompassInfo() {
        I18nInterfaceSDK i18nSdkService = I18nInterfaceSDKFactory.create("Sailor.C.DaltaVo");
        MachMap machMap = new MachMap();
        I18nCompassInfo compassInfo = i18nSdkService.compassService().currentCompassInfo();
        machMap.put("region", compassInfo.region);
        machMap.put("cityId", compassInfo.cityId);
        return machMap;
    }

    @JSMethod(methodName = "getRegionInfo")
    public MachMap getRegionInfo() {
        MachMap machMap = new MachMap();
        machMap.put("outsideRegion", Boolean.valueOf(mOutsideRegion));
        machMap.put("regionStatus", Integer.valueOf(mRegionStatus));
        machMap.put("openSARegion", HornConfigManager.getInstance().isOpenSARegion());
        return machMap;
    }

    public CompassModule(MPContext mPContext) {
        super(mPContext);
    }

    /**
     * Lets native code read the flag that getRegionInfo reports to JS as outsideRegion.
     */
    public static boolean getOutsideRegion() {
        return mOutsideRegion;
    }

    public static void setOutsideRegion(boolean outsideRegion) {
        mOutsideRegion = outsideRegion;
    }

    public static void setRegionStatus(int regionStatus) {
        mRegionStatus = regionStatus;
    }
}
