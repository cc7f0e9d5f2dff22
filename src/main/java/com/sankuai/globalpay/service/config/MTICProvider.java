package com.sankuai.globalpay.service.config;

import android.app.Application;

import com.meituan.android.common.locate.MtLocation;

import java.util.Locale;

/**
 * What the host app hands the pay SDK about itself, its user and its device. The host implements
 * the getters; the SDK keeps the Application given to init.
 */
public abstract class MTICProvider {

    private Application application;

    public abstract int getAppId();

    public abstract String getAppName();

    public abstract int getVersionCode();

    public abstract String getVersionName();

    public abstract String getLoginType();

    public abstract String getChannel();

    public abstract String getCityId();

    public abstract String getDeviceId();

    public abstract String getFingerprint();

    public abstract MtLocation getLocation();

    public abstract String getDeviceVersion();

    public abstract String getScreenHeight();

    public abstract String getScreenWidth();

    public abstract String getTimezoneOffset();

    public abstract String getUserId();

    public abstract String getLoginToken();

    public abstract String getUuid();

    public abstract String getWechatAppId();

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Nothing is taken ahead: the language is read from the default locale each time it is asked
     * for, so a language chosen in the app after the pay set-up reaches the pay pages too.
     */
    public static void prepare() {
    }

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
