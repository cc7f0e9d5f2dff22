package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of RefundApi's dispute and agreeReject requests: the after-sale cases of an order that
 * the user answers.
 */
@Keep
public class DisputeRequestBean {
    @SerializedName("orderViewId")
    public String orderViewId;
    @SerializedName("afterSaleIds")
    public List<String> afterSaleIds;
    @SerializedName("operatorType")
    public int operatorType;
    @SerializedName("operatorId")
    public long operatorId;

    public DisputeRequestBean(String orderViewId, List<String> afterSaleIds, int operatorType, long operatorId) {
        this.orderViewId = orderViewId;
        this.afterSaleIds = afterSaleIds;
        this.operatorType = operatorType;
        this.operatorId = operatorId;
    }
}
