/*
 * Gson-mapped pre-cashier config whose snake_case JSON keys bind to camelCase fields through
 * @SerializedName. Missing keys leave Java defaults: null for strings, arrays and lists, false for
 * flags and 0 for timeouts, with the one exception of putRenderDataToUrl.
 */
package com.meituan.android.internationCashier.cashier.precashier.horn;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class PreCashierHornConfig implements Serializable {
    /**
     * An array, while theme_group maps to a List; Gson fills either one from a JSON array.
     */
    @SerializedName("card_networks")
    private String[] cardNetworks;
    @SerializedName("delay_show_timeout")
    private long delayShowTimeout;
    @SerializedName("dest_type")
    private String destType;
    @SerializedName("enable_bank_card_ocr")
    private boolean enableBankCardOCR;
    @SerializedName("enable_delay_show")
    private boolean enableDelayShow;
    @SerializedName("global_pay_theme")
    private String globalPayTheme;
    @SerializedName("loading_timeout")
    private long loadingTimeout;
    /**
     * Gson builds this class through its no-argument constructor, so this initializer runs and a
     * config without put_render_data_to_url reads as true.
     */
    @SerializedName("put_render_data_to_url")
    private boolean putRenderDataToUrl = true;
    @SerializedName("theme_group")
    private List<String> themeGroup;

    public String[] getCardNetworks() {
        return this.cardNetworks;
    }

    public long getDelayShowTimeout() {
        return this.delayShowTimeout;
    }

    public String getDestType() {
        return this.destType;
    }

    public String getGlobalPayTheme() {
        return this.globalPayTheme;
    }

    public long getLoadingTimeout() {
        return this.loadingTimeout;
    }

    public List<String> getThemeGroup() {
        return this.themeGroup;
    }

    public boolean isEnableBankCardOCR() {
        return this.enableBankCardOCR;
    }

    public boolean isEnableDelayShow() {
        return this.enableDelayShow;
    }

    public boolean isPutRenderDataToUrl() {
        return this.putRenderDataToUrl;
    }

    /**
     * Only card networks, dest type and loading timeout have setters; the other fields are set
     * only by deserialization or reflection.
     */
    public void setCardNetworks(String[] cardNetworks) {
        this.cardNetworks = cardNetworks;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public void setLoadingTimeout(long loadingTimeout) {
        this.loadingTimeout = loadingTimeout;
    }

}
