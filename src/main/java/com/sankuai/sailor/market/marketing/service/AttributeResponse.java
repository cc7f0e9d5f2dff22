/*
 * Gson-bound reply to the attribution report, carrying a success flag, a trace id and a server
 * timestamp under keys of the same names.
 */
package com.sankuai.sailor.market.marketing.service;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AttributeResponse implements Serializable {
    @SerializedName(value = "success")
    public boolean success;

    @SerializedName(value = "traceId")
    public String traceId;

    @SerializedName(value = "timestamp")
    public long timestamp;
}
