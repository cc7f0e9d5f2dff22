/*
 * Gson-mapped title block of IMCommonInfo holding the courier's name and phone as strings.
 */
package com.sankuai.sailor.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMTitleBar implements Serializable {
    @SerializedName("courierName")
    public String courierName;

    @SerializedName("courierPhone")
    public String courierPhone;
}
