/*
 * Title bar strings read from JSON: a display name plus courier and recipient names and phone
 * numbers, each null when its key is missing.
 */
package com.sankuai.sailor.infra.base.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMTitleBar implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("courierPhone")
    public String courierPhone;

    @SerializedName("courierName")
    public String courierName;

    @SerializedName("recipientName")
    public String recipientName;

    @SerializedName("recipientPhone")
    public String recipientPhone;
}
