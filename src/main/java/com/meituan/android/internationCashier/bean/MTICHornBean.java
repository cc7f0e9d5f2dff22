/*
 * Configuration bean whose fields map to JSON keys through @SerializedName, so Gson can fill it
 * from a config payload. Field initializers act as defaults: with the implicit no-argument
 * constructor, Gson keeps them whenever a key is missing, so hybridCashierPath,
 * recceAPICashierNSF, showStandardCashierLoading and cashierPollingTime start from the values
 * written here rather than null, false or zero. Getters and setters read and write the fields
 * directly, except getNeoNSCWhiteList, which never returns null.
 */
package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

@Keep
public class MTICHornBean implements Serializable {

    @SerializedName("destCashier")
    private String destCashier;

    @SerializedName("exp_map")
    private String expMap;

    /**
     * Stays null when the key is absent from the payload; read it through getNeoNSCWhiteList.
     */
    @SerializedName("nsc_whitelist")
    private Set<String> neoNSCWhiteList;

    /**
     * Default path used when the payload has no hybrid_cashier_path key.
     */
    @SerializedName("hybrid_cashier_path")
    private String hybridCashierPath = "/intl-cashier/index.html";

    @SerializedName("enable_nsc")
    private boolean enableNeoNSC = false;

    @SerializedName("enable_nsf")
    private boolean enableNeoNSF = false;

    @SerializedName("enable_nsr")
    private boolean enableNsr = false;

    @SerializedName("enable_nsr_dealloc")
    private boolean enableNsrDealloc = false;

    @SerializedName("enable_recce_downgrade")
    private boolean enableRecceDowngrade = false;

    @SerializedName("recce_api_cashier_nsf")
    private boolean recceAPICashierNSF = true;

    @SerializedName("show_pre_cashier_loading")
    private boolean showPreCashierLoading = false;

    @SerializedName("show_standard_cashier_loading")
    private boolean showStandardCashierLoading = true;

    /**
     * Has no initializer, so a missing key leaves 0.
     */
    @SerializedName("web_unavailable_timeout")
    private long webUnavailableTimeout;

    private int cashierPollingTime = 15;

    /**
     * These four flags have getters but no setters here, so only deserialization or reflection
     * sets them, and absent keys leave them false. Gson matches them by their field names.
     */
    private boolean unverifyCardNumber;

    private boolean unverifySecurityCode;

    private boolean unverifyExpiryDate;

    private boolean unverifyHolderName;

    public int getCashierPollingTime() {
        return cashierPollingTime;
    }

    public String getDestCashier() {
        return destCashier;
    }

    public String getHybridCashierPath() {
        return hybridCashierPath;
    }

    /**
     * Creates and stores an empty HashSet on the first call when none was deserialized, so callers
     * can iterate or add without a null check. The returned set is the field itself, so adding to
     * it changes this bean.
     */
    public Set<String> getNeoNSCWhiteList() {
        if (this.neoNSCWhiteList == null)  this.neoNSCWhiteList = new HashSet<>();
        return this.neoNSCWhiteList;
    }

    public String getExpMap()
    {
        return expMap;
    }

    public boolean isEnableNeoNSC() {
        return enableNeoNSC;
    }

    public boolean isEnableNeoNSF() {
        return enableNeoNSF;
    }

    public boolean isEnableNsr() {
        return enableNsr;
    }

    public boolean isEnableNsrDealloc() {
        return enableNsrDealloc;
    }

    public boolean isEnableRecceDowngrade() {
        return enableRecceDowngrade;
    }

    public boolean isRecceAPICashierNSF() {
        return recceAPICashierNSF;
    }

    public boolean isShowPreCashierLoading() {
        return showPreCashierLoading;
    }

    public boolean isShowStandardCashierLoading() {
        return showStandardCashierLoading;
    }

    public long getWebUnavailableTimeout() {
        return webUnavailableTimeout;
    }

    public boolean isUnverifyCardNumber() {
        return unverifyCardNumber;
    }

    public boolean isUnverifySecurityCode() {
        return unverifySecurityCode;
    }

    public boolean isUnverifyExpiryDate() {
        return unverifyExpiryDate;
    }

    public boolean isUnverifyHolderName() {
        return unverifyHolderName;
    }

    /**
     * Returns the same values as isEnableNeoNSC and isEnableNeoNSF, under a second name.
     */
    public boolean enableNeoNSC() {
        return enableNeoNSC;
    }

    public boolean enableNeoNSF() {
        return enableNeoNSF;
    }



    public void setCashierPollingTime(int cashierPollingTime) {
        this.cashierPollingTime = cashierPollingTime;
    }

    public void setDestCashier(String destCashier) {
        this.destCashier = destCashier;
    }

    public void setEnableNeoNSC(boolean enableNeoNSC) {
        this.enableNeoNSC = enableNeoNSC;
    }

    public void setEnableNeoNSF(boolean enableNeoNSF) {
        this.enableNeoNSF = enableNeoNSF;
    }

    public void setEnableNsr(boolean enableNsr) {
        this.enableNsr = enableNsr;
    }

    public void setEnableNsrDealloc(boolean enableNsrDealloc) {
        this.enableNsrDealloc = enableNsrDealloc;
    }

    public void setEnableRecceDowngrade(boolean enableRecceDowngrade) {
        this.enableRecceDowngrade = enableRecceDowngrade;
    }

    /**
     * Sets the value getHybridCashierPath returns, replacing the default path.
     */
    public void setHybridDialogPath(String hybridCashierPath) {
        this.hybridCashierPath = hybridCashierPath;
    }

    public void setShowPreCashierLoading(boolean showPreCashierLoading) {
        this.showPreCashierLoading = showPreCashierLoading;
    }

    public void setShowStandardCashierLoading(boolean showStandardCashierLoading) {
        this.showStandardCashierLoading = showStandardCashierLoading;
    }

    public void setWebUnavailableTimeout(long webUnavailableTimeout) {
        this.webUnavailableTimeout = webUnavailableTimeout;
    }
}
