/*
 * Gives script code the current compass region, city and locales, the actual location region,
 * per-key platform hosts and a region status summary, with each method marked for the JS thread.
 * Two region flags are static and set from native code through the static setters; getRegionInfo
 * reads them together with optional data from a host-registered CompassMediator.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.statics.LxCompass;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

@SupportJSThread
public class SLCompassModule extends MPModule {

    /**
     * May be null when no CompassMediator is registered; getRegionInfo then falls back to an empty
     * map.
     */
    private CompassMediator mMediator;

    public SLCompassModule(MPContext context) {
        super(context);
        mMediator = ServiceRegistryHolder.getInstance().getService(CompassMediator.class);
    }

    //#region 外部直接访问参数
    private static boolean mOutsideRegion = false;
    /**
     * Written by setRegionStatus and reported as-is by getRegionInfo; static, so one value is
     * shared by every instance.
     */
    private static int mRegionStatus = 0;

    public static boolean getOutsideRegion() {
        return mOutsideRegion;
    }

    public static void setOutsideRegion(boolean outsideRegion) {
        SLCompassModule.mOutsideRegion = outsideRegion;
    }

    public static void setRegionStatus(int regionStatus) {
        SLCompassModule.mRegionStatus = regionStatus;
    }
    //#endregion

    public static final String SLDaltaVoI18nSignKey() {
        // Picks the i18n sign key by app identity; getCompassInfo creates its SDK handle with it.
        return AppIdentityUtil.isBdApp() ? "Sailor.D.DaltaVo" : "Sailor.C.DaltaVo";
    }

    @JSMethod(methodName = "getCompassInfo")
    @SupportJSThreadMethod
    public MachMap getCompassInfo() {
        // A new SDK handle is created on every call from the sign key.
        I18nInterfaceSDK i18nInterfaceSDK = I18nInterfaceSDKFactory.create(SLDaltaVoI18nSignKey());
        MachMap map = new MachMap();
        I18nCompassInfo i18nCompassInfo = i18nInterfaceSDK.compassService().currentCompassInfo();
        // Without compass info, region and cityId are left out, but both locale keys are always
        // present.
        if (i18nCompassInfo != null) {
            map.put("region", i18nCompassInfo.region);
            map.put("cityId", i18nCompassInfo.cityId);
        }
        map.put("locale", BaselineState.getEnvironment().getAppLocale());
        map.put("sysLocale", I18nManager.getInstance().getSystemLanguage());
        return map;
    }

    @JSMethod(methodName = "getDomainByCompassKey")
    @SupportJSThreadMethod
    public String getDomainByCompassKey(String compassKey) {
        // CompassUtil.getCompassInfo() must return info with a config and hosts map, or this line
        // throws.
        I18nCompassInfo i18nCompassInfo = CompassUtil.getCompassInfo();
        return (String) i18nCompassInfo.getConfig().getPlatformtHostsMap().get(compassKey);
    }

    @JSMethod(methodName = "getActualCompassInfo")
    @SupportJSThreadMethod
    public MachMap getActualCompassInfo() {
        MachMap map = new MachMap();

        // Reads the actual region and leaf city id from the LxCompass singleton rather than the
        // compass selection used by getCompassInfo.
        LxCompass instance = LxCompass.getInstance();
        String actualRegion = instance.getActualRegion();
        String actualCityId = instance.getActualLeafCityId();
        map.put("actualRegion", actualRegion);
        map.put("actualCityId", actualCityId);
        return map;
    }

    @JSMethod(methodName = "getRegionInfo")
    @SupportJSThreadMethod
    public MachMap getRegionInfo() {
        MachMap openSARegion = new MachMap();
        if (mMediator != null) {
            openSARegion = mMediator.getOpenSARegion();
        }
        MachMap map = new MachMap();
        map.put("outsideRegion", mOutsideRegion);
        map.put("regionStatus", mRegionStatus);
        // A null or empty mediator result is sent as false rather than an empty map, so script
        // code sees either a populated map or false.
        if (openSARegion != null && openSARegion.size() > 0) {
            map.put("openSARegion", openSARegion);
        } else {
            map.put("openSARegion", false);
        }
        return map;
    }

    /**
     * 提供给外部进行 Compass 功能扩展的能力
     */
    public static class CompassMediator {
        /**
         * 获取 openSARegion 数据，默认为空
         */
        public MachMap getOpenSARegion() {
            // Empty by default, which getRegionInfo reports as openSARegion: false.
            return new MachMap();
        }
    }
}
