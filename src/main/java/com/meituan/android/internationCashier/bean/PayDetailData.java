/*
 * Serializable carrier of a payment status string together with failure info and result-page info.
 */
package com.meituan.android.internationCashier.bean;

import androidx.annotation.Keep;

import com.meituan.android.internationalBase.common.bean.PayFailInfo;
import com.meituan.android.internationalBase.common.bean.PayResultInfo;

import java.io.Serializable;

@Keep
public class PayDetailData implements Serializable {
    private static final long serialVersionUID = -9119074773487973353L;
    /**
     * No value is checked or defaulted, so any of the three may be null until set.
     */
    private String status;
    private PayFailInfo payFailInfo;
    /**
     * The accessors are named payResultInfo, but Java serialization and any field-based mapping
     * use the field name payResultPageInfo.
     */
    private PayResultInfo payResultPageInfo;

    public PayFailInfo getPayFailInfo() {
        return payFailInfo;
    }

    public PayResultInfo getPayResultInfo() {
        return payResultPageInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setPayFailInfo(PayFailInfo payFailInfo) {
        this.payFailInfo = payFailInfo;
    }

    public void setPayResultInfo(PayResultInfo payResultPageInfo) {
        this.payResultPageInfo = payResultPageInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
