/*
 * Gets region, city id and a reverse-geocoding host from an i18n SDK instance created in the
 * constructor. Results come either on request through loadCompassResult or pushed to a registered
 * callback whenever the SDK reports a change. Both paths convert through fromCompassInfo, which
 * returns null when no info exists. SDK exceptions are logged and swallowed, so callers see null
 * or an empty app id rather than an exception. The app id is fetched lazily and kept once it is
 * non-empty.
 */
package com.sankuai.meituan.mapsdk.provider;

import android.text.TextUtils;

import com.sankuai.meituan.mapfoundation.logcenter.LogCenter;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassConfig;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import org.json.JSONObject;

/**
 * 依赖I18n-sdk 获取Compass信息
 * 包括: appId, region, cityId, 逆地理服务地址
 */
public final class CompassProvider extends CompassProviderBase implements I18nInterfaceSDK.OnCompassChangeListener {

    /**
     * An empty appId means not yet fetched, so getAppId3 asks the SDK again on every call until it
     * gets a non-empty value.
     */
    public String appId = "";
    public final I18nInterfaceSDK compassSdk;

    public CompassProvider() {
        compassSdk = I18nInterfaceSDKFactory.create("MTDT.Ori");
    }

    @Override
    public final CompassResult loadCompassResult() {
        I18nCompassInfo compassInfo = null;
        try {
            // If this throws, compassInfo stays null and the method returns null.
            compassInfo = compassSdk.compassService().currentCompassInfo();
        } catch (Exception e) {
            LogCenter.e(CompassProvider.class.getName() + ", e=" + e.getLocalizedMessage());
        }

        return fromCompassInfo(compassInfo);
    }

    @Override
    public final String getAppId3() {

        // TextUtils.isEmpty treats null as empty too, so a null from the SDK makes the next call
        // retry; after an exception appId keeps its previous value.
        if (TextUtils.isEmpty(appId)) {
            try {
                appId = compassSdk.compassService().getAppId();
            } catch (Exception e) {
                LogCenter.e(CompassProvider.class.getName() + ", e=" + e.getLocalizedMessage());
            }

        }

        return appId;
    }

    @Override
    public final void registerCallback(CompassCallback callback) {
        // The inherited callback is stored before listening starts, so the first change event
        // already finds it; a second call replaces the earlier callback.
        this.callback = callback;
        if (compassSdk != null) {
            compassSdk.listenCompassChangeEvent(this);
        }
    }

    @Override
    public final void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
        if (i18nCompassChangeEventParams ==null) {
            return;
        }

        final I18nCompassInfo valueCompassInfo  = i18nCompassChangeEventParams.getValueCompassInfo();

        // Locking on this instance makes concurrent change events convert and deliver their
        // results one at a time.
        synchronized (CompassProvider.this) {
            // A change that carries no compass info still reaches the callback, as a null result.
            CompassResult compassResult = fromCompassInfo(valueCompassInfo);
            if (callback!=null) {
                callback.onCompassResult(compassResult);
            }
        }
    }

    public static CompassResult fromCompassInfo(I18nCompassInfo compassInfo) {
        CompassResult compassResult = null;
        if (compassInfo != null) {
            compassResult = new CompassResult();
            compassResult.region = compassInfo.getRegion();
            compassResult.cityId = compassInfo.getCityId();
            final I18nCompassConfig compassConfig = compassInfo.getConfig();
            // region and cityId are set before the config is read, so a config that fails to parse
            // still returns them, with regeoUrl left at its default.
            if (compassConfig != null) {
                try {
                    // If getBizConfig returns null, the has call below throws, and the catch logs
                    // it like any other JSON error.
                    final JSONObject jsonObject = compassConfig.getBizConfig();
                    if (jsonObject.has("platformHosts")) {
                        final JSONObject platHostJSON = jsonObject.getJSONObject("platformHosts");
                        // regeoUrl is written only when both keys exist; for
                        // {"platformHosts":{"Locate.Regeo":"h"}} it becomes "h".
                        if (platHostJSON.has("Locate.Regeo")) {
                            compassResult.regeoUrl = platHostJSON.optString("Locate.Regeo", "");
                        }
                    }
                } catch (Exception e) {
                    LogCenter.e(CompassProvider.class.getName() + ", e=" + e.getLocalizedMessage());
                }
            }
        }
        return compassResult;
    }
}
