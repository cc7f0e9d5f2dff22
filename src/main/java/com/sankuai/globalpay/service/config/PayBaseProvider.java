package com.sankuai.globalpay.service.config;

import android.app.Application;
import android.content.Context;

import com.meituan.android.common.locate.MtLocation;

/**
 * What the host app tells the pay service about itself, its user and its device.
 */
public abstract class PayBaseProvider {

    public abstract String getChannel();

    public abstract int getVersionCode();

    public abstract String getVersionName();

    public abstract Application getApplication();

    public abstract String getDeviceId();

    public abstract String getAppId();

    public abstract String getUserId();

    public abstract String getToken();

    public abstract String getCity();

    public abstract MtLocation getLocation();

    public abstract String getOsVersion();

    public abstract void prepareStorage();

    public abstract String getUuid();

    public abstract String getFingerprint();

    public abstract String getLanguage();

    public abstract String getLocale();

    public abstract String getImsi();

    public abstract String getPlatform();

    public abstract String getAdyenChannel();

    public Context getApplicationContext() {
        return getApplication();
    }

    public Context getContext() {
        return getApplication();
    }

    public String getChannelId() {
        return getChannel();
    }

    public String getCityId() {
        return getCity();
    }

    /** The WeChat app id of the host, or null when the host has none. */
    public String getWechatAppId() {
        return null;
    }
}
