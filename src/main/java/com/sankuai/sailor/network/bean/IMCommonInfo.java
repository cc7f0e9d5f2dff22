/*
 * Gson-mapped data of LocaleApi.getIMCommonInfo, grouping the title, state-bar and input-box
 * blocks with a list of commonMessage strings; @Keep protects the fields from shrinking.
 */
package com.sankuai.sailor.network.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class IMCommonInfo implements Serializable {

    private static final long serialVersionUID = 2212092525809277629L;

    @SerializedName("title")
    public IMTitleBar title;

    @SerializedName("stateBar")
    public IMBanner stateBar;

    @SerializedName("inputBox")
    public IMInputBox inputBox;

    @SerializedName("commonMessage")
    public List<String> commonMessage;
}
