/*
 * Input box state and hint text read from JSON.
 */
package com.sankuai.sailor.infra.base.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMInputBox implements Serializable {
    @SerializedName("status")
    public int status = 1;

    @SerializedName("inputTipText")
    public String inputTipText;

}
