/*
 * Serializable money value: a long named cent plus a currency code string, with plain accessors
 * and a fixed serialVersionUID.
 */
package com.meituan.android.internationalBase.common.bean;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.util.json.JsonBean;

import java.io.Serializable;

@Keep
@JsonBean
public class MoneyDTO implements Serializable {

    /**
     * Whole-number long, so no fractional part can be stored. An unset instance reads 0 here and
     * null for currencyCode.
     */
    private long cent;
    private String currencyCode;
    private static final long serialVersionUID = 1245139245006114260L;


    public long getCent() {
        return this.cent;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public void setCent(long cent) {
        this.cent = cent;
    }


    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
