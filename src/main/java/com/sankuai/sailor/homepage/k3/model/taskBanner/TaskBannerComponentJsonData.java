/*
 * Flat holder for the task banner float's fields, with no logic; taskDetailDTO stays a raw Gson
 * JsonElement.
 */
package com.sankuai.sailor.homepage.k3.model.taskBanner;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

@Keep
public class TaskBannerComponentJsonData {
    public long hideTimeSeconds;
    public String textColor;
    public long showLimitByDay;
    public long showFloatCloseButton;
    public JsonElement taskDetailDTO;
    public String floatBgImg;
    public String floatBgColor;
    public String taskStartButton;

}
