/*
 * Delivery task details mapped from JSON, tying the task, waybill and platform order ids to the
 * sender and the privacy phone data.
 */
package com.sankuai.sailor.infra.base.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMDeliveryTaskInfo implements Serializable {

    /**
     * Primitive long and int fields read as 0 when the JSON omits them.
     */
    @SerializedName("deliveryTaskId")
    public long deliveryTaskId;

    @SerializedName("status")
    public int status;

    @SerializedName("waybillId")
    public String waybillId;

    @SerializedName("senderName")
    public String senderName;

    @SerializedName("platformOrderId")
    public String platformOrderId;

    @SerializedName("privacyPhoneInfo")
    public PrivacyPhoneInfo privacyPhoneInfo;

    /**
     * Held as an int rather than a boolean, so an absent key leaves 0.
     */
    @SerializedName("userOpenPhoneProtect")
    public int userOpenPhoneProtect;

    @SerializedName("finishedTime")
    public long finishedTime;

}
