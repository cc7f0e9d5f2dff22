/*
 * Gives KSI callers region and locale data from several sources. currentCompassInfo combines the
 * i18n SDK's compass info with app and system locales, and getActualCompassInfo reads the
 * LxCompass singleton. getAddressRegionInfo asks the registered CompassMediator for its open SA
 * region, and getDomainByCompassKey looks up a host in the compass config. The mediator is fetched
 * from ServiceRegistryHolder once in the constructor and used only by getAddressRegionInfo, which
 * skips it when null. Replies are maps sent through onSuccess; only the domain lookup replies with
 * onError, using two distinct codes.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule;
import com.sankuai.sailor.baseadapter.commons.statics.LxCompass;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.util.HashMap;

public class SLCompassApi implements IKsiApi {


    /**
     * May be null, in which case getAddressRegionInfo replies without a region map.
     */
    public final SLCompassModule.CompassMediator compassModule;

    public SLCompassApi() {
        this.compassModule = ServiceRegistryHolder.getInstance().getService(SLCompassModule.CompassMediator.class);
    }


    /**
     * 从定位服务获取的对应区域信息
     */
    @KsiApiMethod(name = "currentCompassInfo", response = HashMap.class, scope = "ksi.default")
    public void currentCompassInfo(KsiApiContext apiContext) {
        boolean initialized = BaselineState.initialized;
        // Compass info is requested from an SDK instance created for the compassAppId in the
        // Sailor props.
        I18nCompassInfo compassInfo = I18nInterfaceSDKFactory.create(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().compassAppId())
                .compassService()
                .currentCompassInfo();
        HashMap<String, Object> result = new HashMap<>();
        // region and cityId are left out when no compass info exists, while locale and sysLocale
        // are always added.
        if (compassInfo != null) {
            result.put("region", compassInfo.region);
            result.put("cityId", compassInfo.cityId);
        }
        // 设置应用语言
        result.put("locale", BaselineState.getEnvironment().getAppLocale());
        result.put("sysLocale", I18nManager.getInstance().getSystemLocale());
        apiContext.onSuccess(result);
    }

    @KsiApiMethod(name = "getActualCompassInfo", response = HashMap.class, scope = "ksi.default")
    public void getActualCompassInfo(KsiApiContext apiContext) {

        HashMap<String, Object> actualCompassInfo = new HashMap<>();
        LxCompass compassUtil = LxCompass.getInstance();
        // Values are passed through exactly as LxCompass returns them.
        actualCompassInfo.put("actualRegion", compassUtil.getActualRegion());
        actualCompassInfo.put("actualLeafCityId", compassUtil.getActualLeafCityId());

        apiContext.onSuccess(actualCompassInfo);
    }


    /**
     * 获取地址区域信息
     */
    @KsiApiMethod(name = "getAddressRegionInfo", response = HashMap.class, scope = "ksi.default")
    public void getAddressRegionInfo(KsiApiContext api) {

        HashMap<String, Object> addressInfoTmpMap = new HashMap<>();
        //SARegion 信息
        if (this.compassModule != null) {
            // The mediator's region object is converted by DensityUtils2.toHashMap; a null
            // conversion adds nothing.
            HashMap<String, Object> regionInfo = DensityUtils2.toHashMap(this.compassModule.getOpenSARegion());
            if (regionInfo != null) {
                addressInfoTmpMap.putAll(regionInfo);
            }
        }

        HashMap<String, Object> addressInfo = new HashMap<>();
        // These two entries are constants here, not derived from any lookup.
        addressInfo.put("outsideRegion", false);
        addressInfo.put("regionStatus", 0);
        // "openSARegion" changes type: a map when any region entry was collected, otherwise the
        // boolean false, so callers must check its type.
        if (addressInfoTmpMap.size() > 0) {
            addressInfo.put("openSARegion", addressInfoTmpMap);
        } else {
            addressInfo.put("openSARegion", false);
        }
        api.onSuccess(addressInfo);
    }

    /**
     * 根据key获取 compass 配置中的域名信息
     */
    @KsiApiMethod(name = "getDomainByCompassKey", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getDomainByCompassKey(HashMap<String, Object> param, KsiApiContext api) {
        String key = (String) param.get("key");
        I18nCompassInfo compassInfo = CompassUtil.getCompassInfo();
        // Missing compass info, config or hosts map gives code 29999, while a key absent from the
        // map gives 29988 below, so callers can tell the two cases apart.
        if (compassInfo == null || compassInfo.getConfig() == null || compassInfo.getConfig().getPlatformtHostsMap() == null) {
            api.onError("compassInfo or its config is null", KsiErrorCode.ofKind2(29999));
            return;
        }
        String domain = (String) compassInfo.getConfig().getPlatformtHostsMap().get(key);
        if (domain == null) {
            api.onError("Domain key not found: " + key, KsiErrorCode.ofKind2(29988));
            return;
        }
        androidx.appcompat.widget.a_2.d("result", domain, api);
    }

}
