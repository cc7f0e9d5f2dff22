package com.sankuai.sailor.knb.adapter;

import com.meituan.android.knb.protocol.KnbAppInfo;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.infra.contianer.knb.utils.KnbEnvUtils;

/**
 * The app's answers to KNB: user, location, city and device, read from the app's own state on
 * each call.
 */
public final class KnbAdapter implements KnbAppInfo {

    @Override
    public String getPlatform() {
        return "android";
    }

    @Override
    public String getToken() {
        return KnbEnvUtils.getUserToken();
    }

    @Override
    public String getUserId() {
        return KnbEnvUtils.getUserId();
    }

    @Override
    public String getLat() {
        return KnbEnvUtils.getLatitude();
    }

    @Override
    public String getLng() {
        return KnbEnvUtils.getLongitude();
    }

    /**
     * The app has no distribution channel of its own for web pages.
     */
    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getCityId() {
        return KnbEnvUtils.getCityId();
    }

    @Override
    public String getDeviceId() {
        return KnbEnvUtils.getUuid4();
    }

    @Override
    public String getAppName() {
        return SailorInit.getConfig().appProps().appName();
    }

    @Override
    public boolean isDebugMode() {
        return SailorInit.BuildInfo.INSTANCE.isDebug();
    }

    /**
     * The login state reaches pages through getToken and getUserId.
     */
    @Override
    public com.google.i18n.phonenumbers.internal.a_2 getLoginInfo() {
        return null;
    }
}
