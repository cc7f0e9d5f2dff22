/*
 * Device and environment facts that ReccePreCashierLauncher gathers during onCreate and nests in
 * ReccePreCashierBean as envParams. The launcher sets locale, installed apps, host, region, city,
 * saved-state, RTL and riyal-symbol values. It sets the Google Pay card brand only when a
 * PayMethodModule is available.
 */
package com.sankuai.globalpay.launcher.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ReccePreCashierEvnParams implements Serializable {

    private String cityId;
    private String currentHost;
    private String enableKsi;
    /**
     * Receives the int returned by PaymentAppDetector.getInstalledPaymentFlags for the hosting
     * activity, passed through without change.
     */
    private int installedApps;
    private boolean isReplaceRiyalSymbol;
    /**
     * A String rather than a boolean. The launcher writes "1" or "0" from the same f.f(activity)
     * result it passes as a boolean to NeoParamsBuilder.setRtlLocale.
     */
    private String isRtlLocale;
    /**
     * True when the launcher's onCreate received a non-null Bundle, that is, when the page is
     * being restored rather than opened fresh.
     */
    private boolean isSavedState;
    private String locale;
    /**
     * Starts at -1 and keeps that value when GPModuleService has no PayMethodModule, because the
     * launcher calls the setter only when the module is non-null.
     */
    private long googlePayBindCardBrand = -1;
    private String payComponentId;
    private String region;
    private String sessionId;

    public String getCityId() {
        return cityId;
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public long getGooglePayBindCardBrand() {
        return googlePayBindCardBrand;
    }

    public int getInstalledApps() {
        return installedApps;
    }

    public String getIsRtlLocale() {
        return isRtlLocale;
    }

    public String getLocale() {
        return locale;
    }

    public String getPayComponentId() {
        return payComponentId;
    }

    public String getRegion() {
        return region;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isReplaceRiyalSymbol() {
        return isReplaceRiyalSymbol;
    }

    public boolean isSavedState() {
        return isSavedState;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCurrentHost(String currentHost) {
        this.currentHost = currentHost;
    }

    public void setEnableKsi(String enableKsi) {
        this.enableKsi = enableKsi;
    }

    public void setGooglePayBindCardBrand(long googlePayBindCardBrand) {
        this.googlePayBindCardBrand = googlePayBindCardBrand;
    }

    public void setInstalledApps(int installedApps) {
        this.installedApps = installedApps;
    }

    public void setIsRtlLocale(String isRtlLocale) {
        this.isRtlLocale = isRtlLocale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPayComponentId(String payComponentId) {
        this.payComponentId = payComponentId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReplaceRiyalSymbol(boolean replaceRiyalSymbol) {
        isReplaceRiyalSymbol = replaceRiyalSymbol;
    }

    public void setSavedState(boolean savedState) {
        isSavedState = savedState;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
