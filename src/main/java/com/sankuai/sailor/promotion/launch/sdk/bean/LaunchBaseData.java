/*
 * Holds the parsed launch payload: comp.bundleUrl picks the registered view model, launchTaskList
 * supplies launchTaskId from its first entry, and channelId feeds reports.
 */
package com.sankuai.sailor.promotion.launch.sdk.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import java.util.List;

@Keep
public class LaunchBaseData {

    @Keep
    public static class Camp {
        public String bundleUrl;
    }

    public int carouselTime;
    public boolean autoPlay;
    public int launchTaskShowState;
    public Camp comp;
    public JsonElement inputParams;
    public List<JsonElement> launchTaskList; // 任务列表
    public String channelId;
}
