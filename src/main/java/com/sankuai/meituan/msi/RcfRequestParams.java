package com.sankuai.meituan.msi;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

/**
 * The request of shrRecord and irdRecord: the page, its tech stack, the measured value and the
 * report's tags.
 */
@Keep
public class RcfRequestParams {
    public String pageNickname;
    public String techStack;
    public float value;
    public JsonObject tags;
}
