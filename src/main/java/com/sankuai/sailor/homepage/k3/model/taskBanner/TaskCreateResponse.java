/*
 * Response of the task creation call; rewardDetailVoList is left as a raw Gson element.
 */
package com.sankuai.sailor.homepage.k3.model.taskBanner;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

@Keep
public class TaskCreateResponse {
    public int code;
    public String msg;
    public long userId;
    public long taskId;
    public JsonElement rewardDetailVoList;
}
