/*
 * Gson-mapped input-box block of IMCommonInfo; status defaults to 1 when the JSON omits it.
 */
package com.sankuai.sailor.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMInputBox implements Serializable{
    @SerializedName("status")
    public int status = 1;

    @SerializedName("inputTipText")
    public String inputTipText;
}
