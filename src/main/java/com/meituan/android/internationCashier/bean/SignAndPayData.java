package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The sign-and-pay reply (/forex/cashier-v2/signandpay): the pay order number and status, read as
 * SubmitPayData's.
 */
@Keep
public class SignAndPayData implements Serializable {
    private String payOrderNo;
    private String status;

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getStatus() {
        return status;
    }
}
