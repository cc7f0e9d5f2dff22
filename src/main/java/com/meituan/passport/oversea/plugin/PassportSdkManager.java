package com.meituan.passport.oversea.plugin;

import android.app.Activity;
import android.graphics.Typeface;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.passport.oversea.autofill.PassportOtpChannel;
import com.sankuai.sailor.impl.AppInfoProvider;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

/**
 * What passport knows of the app: the values of the app config given at init, the passport
 * session, and the activity in front. The app's passport credentials (app id, secret key,
 * channel and platform codes) are not part of the app config here, so those read empty.
 */
public final class PassportSdkManager {
    private static final PassportSdkManager INSTANCE = new PassportSdkManager();

    private volatile AppInfoProvider config;
    private volatile String sessionId = UUID.randomUUID().toString();

    private PassportSdkManager() {
    }

    public static PassportSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(AppInfoProvider appConfig) {
        this.config = appConfig;
    }

    /** Starts a new passport session, as after a logout. */
    public void resetSession() {
        sessionId = UUID.randomUUID().toString();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRegion() {
        return config == null ? "" : config.getAppRegionString();
    }

    public String getCityId() {
        return config == null ? "" : config.getCityIdString();
    }

    public String getSdkVersion() {
        return config == null ? "" : config.getVersionName();
    }

    /** The titles of the sign-in agreements. */
    public String[] getSupportedLanguages() {
        return config == null ? new String[0] : config.getEmailFootnotes();
    }

    /** The addresses of the sign-in agreements. */
    public String[] getSupportedCountries() {
        return config == null ? new String[0] : config.getLauncherLanguages();
    }

    /** The welcome title of the email sign-in page. */
    public String getUserToken() {
        return config == null ? "" : config.getPassportWelcomeTitle();
    }

    public boolean isFeatureEnabled() {
        return config != null && config.isFeatureEnabled();
    }

    public String getEnvironment() {
        return config == null ? "" : config.getRegionTag();
    }

    public Set<PassportOtpChannel> getOtpChannels() {
        return config == null ? Collections.<PassportOtpChannel>emptySet() : config.getOtpChannels();
    }

    public boolean isChannelEnabled(PassportOtpChannel channel) {
        return getOtpChannels().contains(channel);
    }

    public Typeface getTypeface(String name) {
        return config == null ? null : config.loadTypeface(name);
    }

    public Activity getTopActivity2() {
        return AppBus.getInstance().getCurrentActivity();
    }

    public String getSecretKey() {
        return "";
    }

    public String getAppId() {
        return "";
    }

    public String getChannelName() {
        return "";
    }

    public String getChannelId() {
        return "";
    }

    public String getAppCode() {
        return "";
    }

    public String getTrafficType() {
        return "";
    }

    public String getQuestionBizId() {
        return "";
    }

    public String getPlatformType() {
        return "";
    }

    public String getPlatformCode() {
        return "";
    }
}
