/*
 * Banner data that Gson fills from JSON through the SerializedName keys; IMCommonInfo uses this
 * one type for both its state bar and its courier banner, and Serializable lets it travel inside
 * that object's serialized form.
 */
package com.sankuai.sailor.infra.base.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMBanner implements Serializable {
    @SerializedName("status")
    public int status = 0;

    @SerializedName("statusText")
    public String statusText;

    @SerializedName("orderLink")
    public String orderLink;

    @SerializedName("expectedTime")
    public String expectedTime;

    @SerializedName("shopSeq")
    public String shopSeq;

    @SerializedName("merchantName")
    public String merchantName;

    @SerializedName("userAddress")
    public String userAddress;

    @SerializedName("structAddressDegree")
    public String structAddressDegree;

    @SerializedName("combinedAddressBrief")
    public String combinedAddressBrief;

    @SerializedName("combinedAddressDetail")
    public String combinedAddressDetail;
}
