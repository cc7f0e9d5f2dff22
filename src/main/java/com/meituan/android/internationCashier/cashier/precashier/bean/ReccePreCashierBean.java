/*
 * Serializable holder for pre-cashier launch data: loose business parameters, an environment block
 * of ReccePreCashierEvnParams and a page mode string, all reached through plain accessors.
 */
package com.meituan.android.internationCashier.cashier.precashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ReccePreCashierBean implements Serializable {
    /**
     * Typed as Object, so any structure is accepted without checking.
     */
    private Object businessParams;
    private ReccePreCashierEvnParams envParams;
    private String pageMode;

    public Object getBusinessParams() {
        return this.businessParams;
    }

    public ReccePreCashierEvnParams getEnvParams() {
        return this.envParams;
    }

    public String getPageMode() {
        return this.pageMode;
    }

    public void setBusinessParams(Object businessParams) {
        this.businessParams = businessParams;
    }

    public void setEnvParams(ReccePreCashierEvnParams envParams) {
        this.envParams = envParams;
    }

    public void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }

}
