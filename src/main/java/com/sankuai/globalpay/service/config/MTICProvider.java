package com.sankuai.globalpay.service.config;

import android.app.Application;

import com.meituan.android.common.locate.MtLocation;

import java.util.Locale;

/**
 * What the host app hands the pay SDK about itself, its user and its device. The host implements
 * the getters; the SDK keeps the Application given to init.
 */
public abstract class MTICProvider {

    /** Language tag of the default locale, taken once by prepare(). */
    private static volatile String sLanguageTag;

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
     * Takes the language of the default locale once, so every request of this process sends the
     * same one.
     */
    public static void prepare() {
        sLanguageTag = Locale.getDefault().toLanguageTag();
    }

    public static String getLanguageTag() {
        String tag = sLanguageTag;
        return tag != null ? tag : Locale.getDefault().toLanguageTag();
    }
}
