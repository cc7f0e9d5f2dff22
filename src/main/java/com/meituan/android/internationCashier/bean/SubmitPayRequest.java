package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Payment submission body. No serialVersionUID is declared, so the JVM computes one from the class
 * shape, and adding or renaming fields changes it.
 */
@Keep
public class SubmitPayRequest implements Serializable {
    private String tradeNo;
    private String requestId;
    private String payToken;
    private String institutionType;

    /**
     * Carries the method-specific payment details alongside the trade identifiers above.
     */
    private PayParams payParams;

    private String adyenChannel;

    public String getAdyenChannel() {
        return adyenChannel;
    }

    public String getInstitutionType() {
        return institutionType;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setAdyenChannel(String adyenChannel) {
        this.adyenChannel = adyenChannel;
    }

    public void setInstitutionType(String institutionType) {
        this.institutionType = institutionType;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
