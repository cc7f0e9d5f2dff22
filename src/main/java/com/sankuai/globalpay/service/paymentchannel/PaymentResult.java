/*
 * Holds the outcome of one payment: the pay type, trade number, extra data and a raw result
 * string. The result is a plain string, and the three predicates compare it exactly against
 * uppercase literals through TextUtils.equals. A value such as "success" or the "toast" written by
 * setResultToast matches none of them. The preset setters write the same uppercase values that
 * ResultStatus defines.
 */
package com.sankuai.globalpay.service.paymentchannel;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/**
 * Pay Result Data
 */
@Keep
public class PaymentResult implements Serializable {

    /**
     * Fixed so that Java serialization accepts instances written by builds whose fields match; a
     * changed value makes deserialization of older streams fail.
     */
    private static final long serialVersionUID = 2722959342984561816L;

    private String payType;
    private String result;
    private String tradeNo;
    /**
     * AbstractPaymentMethod.sendCallbackResult copies these entries into the "extraData" object of
     * the JS callback when the map is not empty.
     */
    private Map<String, Object> extraData;

    private String reportRespData;

    public PaymentResult() {
    }

    public PaymentResult(String payType) {
        this.payType = payType;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public String getPayType() {
        return payType;
    }

    public String getReportRespData() {
        return reportRespData;
    }

    public String getResult() {
        return result;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public boolean isCancel() {
        // TextUtils.equals handles null, so a result that was never set makes all three predicates
        // false.
        return TextUtils.equals(result, "CANCEL");
    }

    public boolean isFail() {
        return TextUtils.equals(result, "FAIL");
    }

    public boolean isSuccess() {
        return TextUtils.equals(result, "SUCCESS");
    }

    public void setExtraData(Map<String, Object> extraData) {
        this.extraData = extraData;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setReportRespData(String reportRespData) {
        this.reportRespData = reportRespData;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultCancel() {
        this.result = "CANCEL";
    }

    public void setResultFail() {
        this.result = "FAIL";
    }

    public void setResultSuccess() {
        this.result = "SUCCESS";
    }

    /**
     * The lowercase "toast" satisfies none of isCancel, isFail or isSuccess.
     */
    public void setResultToast() {
        this.result = "toast";
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
