/*
 * Pairs a business type string with a Gson JsonObject of business data in a mutable Serializable
 * holder. The setters store the given references as they are, with no checks.
 */
package com.sankuai.globalpay.launcher.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

import java.io.Serializable;

@Keep
public class PayComponentData implements Serializable {

    private JsonObject bizData;
    private String bizType;

    public JsonObject getBizData() {
        return bizData;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizData(JsonObject bizData) {
        this.bizData = bizData;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
