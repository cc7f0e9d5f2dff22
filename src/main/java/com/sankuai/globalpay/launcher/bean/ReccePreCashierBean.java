/*
 * Top-level payload that ReccePreCashierLauncher fills and turns into a JSON tree for the
 * pre-cashier page's business params. It carries a page mode, a product code, typed environment
 * params and business params held as a plain Object.
 */
package com.sankuai.globalpay.launcher.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ReccePreCashierBean implements Serializable {

    /**
     * Typed as Object. The launcher stores a ReccePreCashierBusinessParams here, so the JSON
     * produced for this field follows whatever object was set.
     */
    private Object businessParams;
    private ReccePreCashierEvnParams envParams;
    private String pageMode;
    /**
     * The launcher puts the same defaulted product code here and in the business params, so the
     * two always match when built by onCreate.
     */
    private String productCode;

    public Object getBusinessParams() {
        return this.businessParams;
    }

    public ReccePreCashierEvnParams getEnvParams() {
        return this.envParams;
    }

    public String getPageMode() {
        return this.pageMode;
    }

    public String getProductCode() {
        return this.productCode;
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

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

}
