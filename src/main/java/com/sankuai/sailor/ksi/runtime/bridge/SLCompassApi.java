/*
 * Answers region queries from bridge callers. Each method registered in scope ksi.default fills a
 * HashMap from the app's compass and locale state and passes it to onSuccess on the given
 * KsiApiContext, or calls onError with a KsiErrors code. The only instance state is the compass
 * mediator, which the constructor looks up once and getAddressRegionInfo reads. currentCompassInfo
 * and getDomainByCompassKey get compass info from two different sources: the SDK factory and
 * CompassUtil.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule;
import com.sankuai.sailor.baseadapter.commons.statics.LxCompass;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 罗盘核心api
 */
public class SLCompassApi implements IKsiApi {
    /**
     * Resolved from the service registry when the object is built and never replaced. It may be
     * null, so getAddressRegionInfo checks it before use.
     */
    public final SLCompassModule.CompassMediator compassModule;

    public SLCompassApi() {
        compassModule = ServiceRegistryHolder.getInstance()
                .getService(SLCompassModule.CompassMediator.class);
    }

    /*
     * 获取当前区域信息
     * */
    @KsiApiMethod(name = "currentCompassInfo", response = HashMap.class, scope = "ksi.default")
    public void currentCompassInfo(KsiApiContext callBackFunction) {
        // Runs before getEnvironment further down, so the baseline environment is initialised by
        // the time the locale is read.
        BaselineState.ensureInitialized();
        I18nCompassInfo compassInfo = I18nInterfaceSDKFactory.create("Sailor.C.App").compassService().currentCompassInfo();
        HashMap<String, Object> result = new HashMap<>();
        // region and cityId appear only when the SDK returns compass info, but locale and
        // sysLocale are always added, so a caller can receive a map holding only the two locale
        // keys.
        if (compassInfo != null) {
            result.put("region", compassInfo.region);
            result.put("cityId", compassInfo.cityId);
        }
        result.put("locale", BaselineState.getEnvironment().getAppLocale());
        result.put("sysLocale", I18nManager.getInstance().getSystemLocale());
        callBackFunction.onSuccess(result);
    }

    /*
     * 获取App真实区域信息
     * */
    @KsiApiMethod(name = "getActualCompassInfo", response = HashMap.class, scope = "ksi.default")
    public void getActualCompassInfo(KsiApiContext callBackFunction) {
        HashMap<String, Object> result = new HashMap<>();
        LxCompass staticsInfo = LxCompass.getInstance();
        result.put("actualRegion", staticsInfo.getActualRegion());
        result.put("actualLeafCityId", staticsInfo.getActualLeafCityId());
        callBackFunction.onSuccess(result);
    }

    @KsiApiMethod(name = "getAddressRegionInfo", response = HashMap.class, scope = "ksi.default")
    public void getAddressRegionInfo(KsiApiContext callBackFunction) {
        HashMap<String, Object> addressRegion = new HashMap<>();
        // With no mediator, or when toHashMap returns null, addressRegion stays empty.
        if (compassModule != null) {
            HashMap<String, Object> regionParamsMap = DensityUtils2.toHashMap(compassModule.getOpenSARegion());
            if (regionParamsMap != null) {
                addressRegion.putAll(regionParamsMap);
            }
        }

        HashMap<String, Object> errorObjectHashMap = new HashMap<>();
        errorObjectHashMap.put("outsideRegion", false);
        errorObjectHashMap.put("regionStatus", 0);
        // openSARegion carries the region map when it has any entry and the boolean false
        // otherwise, so callers must check its type. outsideRegion false and regionStatus 0 are
        // sent unchanged on every call.
        if (addressRegion.size() > 0) {
            errorObjectHashMap.put("openSARegion", addressRegion);
        } else {
            errorObjectHashMap.put("openSARegion", false);
        }
        callBackFunction.onSuccess(errorObjectHashMap);
    }

    @KsiApiMethod(name = "getDomainByCompassKey", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getDomainByCompassKey(HashMap<String, Object> req, KsiApiContext callback) {
        // A missing key yields null, which matches no host and ends in the not-found error below.
        String key = (String) req.get("key");
        I18nCompassInfo compassInfo = CompassUtil.getCompassInfo();
        // Any missing link in the chain ends the call with code 29999 before the host map is read,
        // while an unknown key gets 29988, so callers can tell the two cases apart.
        if (compassInfo == null || compassInfo.getConfig() == null || compassInfo.getConfig().getPlatformtHostsMap() == null) {
            callback.onError("compassInfo or its config is null", KsiErrors.getCode(29999));
            return;
        }
        Map<?, ?> platformHosts = compassInfo.getConfig().getPlatformtHostsMap();
        // Host values are cast to String, and a found host is returned under the single key
        // result.
        String result = (String) platformHosts.get(key);
        if (result == null) {
            callback.onError("Domain key not found: " + key, KsiErrors.getCode(29988));
            return;
        }
        HashMap<String, Object> response = new HashMap<>();
        response.put("result", result);
        callback.onSuccess(response);
    }

}
