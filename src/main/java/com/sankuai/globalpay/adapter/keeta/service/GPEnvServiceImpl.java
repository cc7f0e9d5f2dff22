/*
 * Answers the payment module's environment queries by reading shared platform state. BaselineState
 * supplies environment, build and props values, and the i18n SDK's current compass info supplies
 * region, city and the pay host. UserCenter supplies the logged-in user's email or mobile, and
 * KnbEnvUtils and StatisticsUtils supply location and language. No method keeps state, so each
 * getter reads its source again on every call. setListener is the only path back from the
 * platform: it registers a CompassChangeAdapter so that compass changes run the caller's callback.
 */
package com.sankuai.globalpay.adapter.keeta.service;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.uimanager.e0;
import com.facebook.yoga.b;
import com.meituan.android.mrn.utils.StatisticsUtils;
import com.meituan.mtwebkit.internal.PassportAnalytics;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.sankuai.globalpay.adapter.keeta.i18n.I18nSdkHolder;
import com.sankuai.globalpay.service.container.neo.base.service.ServiceCallback;
import com.sankuai.globalpay.service.registry.service.IGPEnvService;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.compass.CompassUpdateScene;
import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassConfig;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.contianer.knb.utils.KnbEnvUtils;

import java.util.HashMap;
import java.util.Map;

public class GPEnvServiceImpl implements IGPEnvService {
    @Override
    public final String getAppName() {
        return BaselineState.getEnvironment().getUuid();
    }

    @Override
    public final String getAppVersion() {
        // The cast requires the build object to be a SailorInit.BuildInfo; any other type throws
        // ClassCastException here.
        return ((SailorInit.BuildInfo) BaselineState.getBuild()).versionName();
    }

    @Override
    public final String getRegion() {
        String str;
        // Walks SDK, compass service and current compass info, returning "" as soon as any link is
        // null; a non-null info returns its region field as is, which can itself be null.
        I18nInterfaceSDK sdk = I18nSdkHolder.getSdk();
        I18nCompassInfo i18nCompassInfo = null;
        if (sdk != null) {
            I18nCompassService compassService = sdk.compassService();
            if (compassService != null) {
                i18nCompassInfo = compassService.currentCompassInfo();
            }
        }
        if (i18nCompassInfo == null) {
            return "";
        }
        str = i18nCompassInfo.region;
        return str;
    }

    // 读取 compass 业务配置 platformHosts 中 MTIC.Pay 的地址，仅返回 http(s) 地址
    @Override
    public final String getOsVersion() {
        I18nInterfaceSDK sdk = I18nSdkHolder.getSdk();
        Map<String, Object> map = null;
        I18nCompassInfo currentCompassInfo;
        I18nCompassService compassService;
        if (sdk != null && (compassService = sdk.compassService()) != null) {
            currentCompassInfo = compassService.currentCompassInfo();
        } else {
            currentCompassInfo = null;
        }
        I18nCompassConfig i18nCompassConfig;
        if (currentCompassInfo == null) {
            i18nCompassConfig = null;
        } else {
            i18nCompassConfig = currentCompassInfo.config;
        }
        if (i18nCompassConfig != null) {
            map = i18nCompassConfig.bizConfig;
        }
        Map updateCompassInfo;
        // An absent or empty bizConfig, or a platformHosts entry that is not a Map, falls back to
        // an empty map, so the lookup below finds nothing instead of failing.
        if (map != null && !map.isEmpty()) {
            Object obj = map.get("platformHosts");
            updateCompassInfo = obj instanceof Map ? (Map) obj : new HashMap();
        } else {
            updateCompassInfo = new HashMap();
        }
        Object obj2 = updateCompassInfo.get("MTIC.Pay");
        if ((obj2 instanceof String) && (((String) obj2).startsWith("http://") || ((String) obj2).startsWith("https://"))) {
            return (String) obj2;
        }
        return "";
    }

    @Override
    public final String getChannel() {
        // Returns the same production business host as getEnv; the cast requires the props to be
        // SailorProps.
        Props.ApiHostProps apiHostProps = ((SailorInit.SailorProps) BaselineState.getProps()).apiHostProps();
        e0.d();
        return apiHostProps.hostBizProd();
    }

    @Override
    public final void putExtra(String str, String str2) {
        // Both arguments go to a manual-positioning compass update; nothing is stored as a
        // key/value pair here.
        PassportAnalytics.forceUpdateCompass(CompassUpdateScene.COMPASS_UPDATE_FROM_MANUAL_POSITIONING, str, str2);
    }

    @Override
    public final String getConfigValue(Context context, String str) {
        // The call's result is discarded and the key itself is returned, unlike getHost, which
        // returns that call's result.
        e0.e(context, str);
        return str;
    }

    @Override
    public final int getAppId() {
        // Reads appId from the app props, using the same SailorProps cast as getChannel.
        return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId();
    }

    @Override
    public final String getCityId() {
        String str;
        // This follows the same null chain as getRegion and returns the cityId field unchecked,
        // or "" when the chain breaks.
        I18nInterfaceSDK sdk = I18nSdkHolder.getSdk();
        I18nCompassInfo i18nCompassInfo = null;
        if (sdk != null) {
            I18nCompassService compassService = sdk.compassService();
            if (compassService != null) {
                i18nCompassInfo = compassService.currentCompassInfo();
            }
        }
        if (i18nCompassInfo == null) {
            return "";
        }
        str = i18nCompassInfo.cityId;
        return str;
    }

    @Override
    public final String getDeviceId() {
        return BaselineState.getEnvironment().getDeviceId();
    }

    @Override
    public final String getLat() {
        return KnbEnvUtils.getLatitude();
    }

    @Override
    public final String getLng() {
        return KnbEnvUtils.getLongitude();
    }

    @Override
    public final String getLocale() {
        return StatisticsUtils.getLanguageTag();
    }

    @Override
    public final String getUserId() {
        return BaselineState.getEnvironment().getUserId();
    }

    @Override
    public final String getSessionId() {
        return BaselineState.getEnvironment().getAppLocale();
    }

    @Override
    public final void reportEvent(String str, HashMap hashMap) {
        b.l(str, hashMap);
    }

    @Override
    public final void setListener(ServiceCallback serviceCallback) {
        // Each call wraps the callback in a fresh adapter and registers it with the SDK from
        // CompassUtil, not the I18nSdkHolder SDK that the compass getters read.
        CompassUtil.getSdk().listenCompassChangeEvent(new CompassChangeAdapter(serviceCallback));
    }

    @Override
    public final String getToken() {
        return BaselineState.getEnvironment().getLoginToken();
    }

    @Override
    public final String getDeviceModel(Context context) {
        // Returns the email only when the login type is 4; any other type, no user, or an empty
        // email gives "". For example, login type 5 with an email set still returns "".
        UserCenter userCenter = UserCenter.getInstance(context);
        User user = userCenter.getUser();
        if (userCenter.getLoginType() == 4) {
            return (user == null || TextUtils.isEmpty(user.email)) ? "" : user.email;
        }
        return "";
    }

    @Override
    public final String getSignature(Context context) {
        // Mirrors getDeviceModel with login type 5 and the mobile field, so a user with login type
        // 4 gets "" here.
        UserCenter userCenter = UserCenter.getInstance(context);
        User user = userCenter.getUser();
        if (userCenter.getLoginType() == 5) {
            return (user == null || TextUtils.isEmpty(user.mobile)) ? "" : user.mobile;
        }
        return "";
    }

    @Override
    public final String getNetworkType() {
        return BaselineState.getEnvironment().getDeviceVersion();
    }

    @Override
    public final String getEnv() {
        // Same value as getChannel, without the extra e0 call.
        return ((SailorInit.SailorProps) BaselineState.getProps()).apiHostProps().hostBizProd();
    }

    @Override
    public final String getHost(Context context, String env) {
        // Returns the call's result for the given env, whereas getConfigValue discards it.
        return e0.e(context, env);
    }

    @Override
    public final String getCountryCode() {
        // Returns the same login token as getToken.
        return BaselineState.getEnvironment().getLoginToken();
    }
}
