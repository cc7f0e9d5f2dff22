/*
 * Serializable holder pairing an action string with an untyped payload. Both fields start null and
 * are set only through the setters, which perform no checks.
 */
package com.meituan.android.internationCashier.preorder.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayComponentCallbackEvent implements Serializable {
    private String payAction;
    private Object payData;

    public String getPayAction() {
        return payAction;
    }

    public Object getPayData() {
        return payData;
    }

    public void setPayAction(String payAction) {
        this.payAction = payAction;
    }

    public void setPayData(Object payData) {
        this.payData = payData;
    }
}
