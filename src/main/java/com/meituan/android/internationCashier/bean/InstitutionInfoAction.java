/*
 * Plain holder for six string values, each read and written through its own getter and setter with
 * no checks or conversion, so every field is null until set and any string, empty ones included,
 * is stored as is.
 */
package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class InstitutionInfoAction implements Serializable {

    private String url;
    private String method;
    private String type;
    private String paymentMethodType;
    private String paymentData;
    private String sdkData;

    public String getMethod() {
        return method;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getSdkData() {
        return sdkData;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }


    public void setMethod(String method) {
        this.method = method;
    }

    public void setPaymentData(String paymentData) {
        this.paymentData = paymentData;
    }

    public void setPaymentMethodType(String paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public void setSdkData(String sdkData) {
        this.sdkData = sdkData;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
