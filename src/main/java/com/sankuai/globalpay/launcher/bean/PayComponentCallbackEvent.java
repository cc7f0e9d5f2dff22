/*
 * Holds a pay action name and an untyped payload object in a mutable Serializable holder. Nothing
 * here checks, copies or converts the payload.
 */
package com.sankuai.globalpay.launcher.bean;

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
