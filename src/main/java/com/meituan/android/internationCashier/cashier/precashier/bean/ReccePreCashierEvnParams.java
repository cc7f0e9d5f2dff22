/*
 * Serializable environment block for ReccePreCashierBean, carrying city, host, locale, region,
 * session and payment-component identifiers along with a few flags and counters. Accessors only
 * copy values in and out, with no validation or derived values. @Keep stops shrinking tools from
 * removing or renaming the fields that reflective serializers depend on.
 */
package com.meituan.android.internationCashier.cashier.precashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ReccePreCashierEvnParams implements Serializable {
    private String cityId;
    private String currentHost;
    /**
     * Has a setter but no getter, so code outside this class can read it only through reflection,
     * as a JSON serializer does.
     */
    private String enableKsi;
    /**
     * Defaults to -1 instead of Java's 0, so a reader can tell it was never set, unless a caller
     * stores -1 itself.
     */
    private long googlePayBindCardBrand = -1;
    private int installedApps;
    /**
     * Following the JavaBean boolean style, its accessors are isReplaceRiyalSymbol() and
     * setReplaceRiyalSymbol(), without a second "is".
     */
    private boolean isReplaceRiyalSymbol;
    /**
     * A String rather than a boolean, so whatever text the caller sets passes through unchanged.
     */
    private String isRtlLocale;
    private boolean isSavedState;
    private String locale;
    private String payComponentId;
    private String region;
    private String sessionId;

    public String getCityId() {
        return this.cityId;
    }

    public String getCurrentHost() {
        return this.currentHost;
    }

    public long getGooglePayBindCardBrand() {
        return this.googlePayBindCardBrand;
    }

    public int getInstalledApps() {
        return this.installedApps;
    }

    public String getIsRtlLocale() {
        return this.isRtlLocale;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getPayComponentId() {
        return this.payComponentId;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public boolean isReplaceRiyalSymbol() {
        return this.isReplaceRiyalSymbol;
    }

    public boolean isSavedState() {
        return this.isSavedState;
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

    public void setReplaceRiyalSymbol(boolean isReplaceRiyalSymbol) {
        this.isReplaceRiyalSymbol = isReplaceRiyalSymbol;
    }

    public void setSavedState(boolean isSavedState) {
        this.isSavedState = isSavedState;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


}
