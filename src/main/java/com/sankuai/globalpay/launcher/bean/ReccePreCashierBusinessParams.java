/*
 * Order and merchant fields that ReccePreCashierLauncher copies from its pay params before nesting
 * them in ReccePreCashierBean. It is a plain mutable Serializable holder. Its values reach the
 * page only through the bean's JSON conversion, so only non-null fields matter to whatever reads
 * that JSON.
 */
package com.sankuai.globalpay.launcher.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ReccePreCashierBusinessParams implements Serializable {

    private String applyOrderNo;
    /**
     * Holds JSON text that the launcher has parsed and re-serialized, not the caller's raw string.
     * The launcher leaves it null when the incoming extra data is empty.
     */
    private String extraData;
    /**
     * Primitive long, so it defaults to 0 when never set. The launcher always copies it from
     * params.getForexBizIdentity().
     */
    private long forexBizIdentity;
    private String merchantId;
    private String merchantNo;
    private String payMethod;
    private String payToken;
    /**
     * Set by the launcher to the same value as the bean's product code, which falls back to
     * "Checkout" when the incoming code is null or empty.
     */
    private String productCode;
    private List<String> restrictPayMethods;
    private String tradeNo;

    public String getApplyOrderNo() {
        return this.applyOrderNo;
    }

    public long getForexBizIdentity() {
        return this.forexBizIdentity;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public String getMerchantNo() {
        return this.merchantNo;
    }

    public String getPayMethod() {
        return this.payMethod;
    }

    public String getPayToken() {
        return this.payToken;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public List<String> getRestrictPayMethods() {
        return this.restrictPayMethods;
    }

    public String getTradeNo() {
        return this.tradeNo;
    }

    public void setApplyOrderNo(String applyOrderNo) {
        this.applyOrderNo = applyOrderNo;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setForexBizIdentity(long forexBizIdentity) {
        this.forexBizIdentity = forexBizIdentity;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRestrictPayMethods(List<String> restrictPayMethods) {
        this.restrictPayMethods = restrictPayMethods;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

}
