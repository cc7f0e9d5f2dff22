/*
 * Gson-mapped state-bar block of IMCommonInfo; status stays 0 when the JSON omits it, because the
 * field initializer runs in the default constructor.
 */
package com.sankuai.sailor.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMBanner implements Serializable{
    @SerializedName("statusText")
    public String statusText;

    @SerializedName("expectedTime")
    public String  expectedTime;

    @SerializedName("status")
    public int status = 0;

    @SerializedName("orderLink")
    public String orderLink;
}
