/*
 * Plain holder for one launch task's identifiers and names, including channel and source material.
 */
package com.sankuai.sailor.promotion.launch.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class LaunchTaskCommonData {
    public String launchTaskId;
    public String channelId;
    public String launchTaskName;
    public String sourceMaterialId;
    public String sourceMaterialName;
}
