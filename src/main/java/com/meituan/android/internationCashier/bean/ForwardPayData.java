package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The forward-pay reply (/forex/cashier-v2/forwardpay): its pay status, read as SubmitPayData's.
 */
@Keep
public class ForwardPayData implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }
}
