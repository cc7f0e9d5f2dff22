/*
 * Configures the Titans JS bridge. The scheme and inner URL key come from the app's uri props, the
 * same values the web activity's adapter reports. The app id and cat id come from the app props,
 * and device level, MAC and IMEI come from AppUtil and DeviceUtil. The remaining flags and tokens
 * are fixed values.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.titans.bridge.IBridgeConfig;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;

import java.util.Map;

public final class BridgeConfigImpl implements IBridgeConfig {

    @Override
    public boolean isDebug() {
        // The build flag is read but not used; this method returns false in every build.
        BaselineState.getBuild().isDebug();
        return false;
    }

    @Override
    public boolean isAccessWhite(String scheme) {
        return false;
    }

    @Override
    public boolean isSchemeInWhite(String scheme) {
        // Every scheme is reported as in the white list, while isAccessWhite reports none.
        return true;
    }

    @Override
    public boolean supportSSO() {
        return false;
    }

    @Override
    public String scheme() {
        return ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildKNBPath();
    }

    @Override
    public String innerUrlKey() {
        return ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().knbQueryParam();
    }

    @Override
    public String userToken() {
        return null;
    }

    @Override
    public String ssoToken() {
        return null;
    }

    @Override
    public String wxId() {
        return null;
    }

    @Override
    public String knbAppid() {
        return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appInfoId();
    }

    @Override
    public int catId() {
        return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId();
    }

    @Override
    public Map<String, String> appInfoExtra() {
        return null;
    }

    @Override
    public String getDeviceLevel(Context context) {
        // The passed context is not used; the lookup always goes through SecurityHelper's context.
        DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(SecurityHelper.getContext());
        if (deviceLevel == null) {
            // A null level is reported as the name of UN_KNOW, so callers always get a non-null
            // string.
            return DeviceUtil.LEVEL.UN_KNOW.name();
        }
        return deviceLevel.name();
    }

    @Override
    public String mac(Context context) {
        // Like imei below, this ignores the argument and queries through SecurityHelper's context.
        return AppUtil.getWifiMac(SecurityHelper.getContext());
    }

    @Override
    public String imei(Context context) {
        return AppUtil.getIMEI1(SecurityHelper.getContext());
    }
}
