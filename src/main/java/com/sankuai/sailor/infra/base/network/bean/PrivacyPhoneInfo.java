/*
 * Groups three PhoneInfo entries with an expiry value, all mapped from JSON and nested inside
 * IMDeliveryTaskInfo.
 */
package com.sankuai.sailor.infra.base.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrivacyPhoneInfo implements Serializable {

    /**
     * Reads 0 when the key is absent.
     */
    @SerializedName("expiredTime")
    public long expiredTime;

    @SerializedName("phoneX")
    public PhoneInfo phoneX;

    @SerializedName("courierCallPhone")
    public PhoneInfo courierCallPhone;

    @SerializedName("backupPrivacyPhone")
    public PhoneInfo backupPrivacyPhone;

}
