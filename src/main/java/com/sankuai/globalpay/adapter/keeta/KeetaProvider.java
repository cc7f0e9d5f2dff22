package com.sankuai.globalpay.adapter.keeta;

import android.os.Build;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.globalpay.service.config.MTICProvider;

/**
 * The host's MTICProvider as the pay launcher reads it: each getter goes to the host provider,
 * and the launcher's other getters give what their readers send (see each one).
 */
public class KeetaProvider extends MTICProvider {

    private static final String ADYEN_CHANNEL = "Android";

    private final MTICProvider host;

    public KeetaProvider(MTICProvider host) {
        this.host = host;
    }

    @Override
    public int getAppId() {
        return host.getAppId();
    }

    @Override
    public String getAppName() {
        return host.getAppName();
    }

    @Override
    public int getVersionCode() {
        return host.getVersionCode();
    }

    @Override
    public String getVersionName() {
        return host.getVersionName();
    }

    @Override
    public String getLoginType() {
        return host.getLoginType();
    }

    @Override
    public String getChannel() {
        return host.getChannel();
    }

    @Override
    public String getCityId() {
        return host.getCityId();
    }

    @Override
    public String getDeviceId() {
        return host.getDeviceId();
    }

    @Override
    public String getFingerprint() {
        return host.getFingerprint();
    }

    @Override
    public MtLocation getLocation() {
        return host.getLocation();
    }

    @Override
    public String getDeviceVersion() {
        return host.getDeviceVersion();
    }

    @Override
    public String getScreenHeight() {
        return host.getScreenHeight();
    }

    @Override
    public String getScreenWidth() {
        return host.getScreenWidth();
    }

    @Override
    public String getTimezoneOffset() {
        return host.getTimezoneOffset();
    }

    @Override
    public String getUserId() {
        return host.getUserId();
    }

    @Override
    public String getLoginToken() {
        return host.getLoginToken();
    }

    @Override
    public String getUuid() {
        return host.getUuid();
    }

    @Override
    public String getWechatAppId() {
        return host.getWechatAppId();
    }

    public String getToken() {
        return getLoginToken();
    }

    public String getCity() {
        return getCityId();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The launcher's getLanguage: its one reader, PayParams.getTimeZoneOffset, sends it as the
     * time-zone offset ("timeZoneOffset", "time_zone_offset"), which the host gives here.
     */
    public String getLanguage() {
        return host.getTimezoneOffset();
    }

    public String getLocale() {
        return MTICProvider.getLanguageTag();
    }

    /**
     * The launcher's getImsi: its one reader, PayParams.getAppToken, sends it as the pay requests'
     * "token" header (the IMSI they send is the fixed ""), so it is the user's login token.
     */
    public String getImsi() {
        return host.getLoginToken();
    }

    /**
     * The launcher's getPlatform: its readers (PayParams.getUuid and getUuidString) send it as the
     * uuid ("uuid", "utm_content", the native params' "device_uuid"); the platform they send is the
     * fixed "android".
     */
    public String getPlatform() {
        return host.getUuid();
    }

    public String getAdyenChannel() {
        return ADYEN_CHANNEL;
    }
}
