/*
 * Serializable JSON bean that carries a single payment-failure message string.
 */
package com.meituan.android.internationalBase.common.bean;

import androidx.annotation.Keep;

import com.sankuai.globalpay.service.util.json.JsonBean;

import java.io.Serializable;

@Keep
@JsonBean
public class PayFailInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -3744297650700789141L;
    private String payFailMsg;

    public String getPayFailMsg() {
        return payFailMsg;
    }

    public void setPayFailMsg(String payFailMsg) {
        this.payFailMsg = payFailMsg;
    }
}
