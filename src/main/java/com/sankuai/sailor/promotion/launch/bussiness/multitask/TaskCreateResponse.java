/*
 * Gson-mapped reply of createTask: status code and message, user and task ids, and reward details
 * left as raw JSON.
 */
package com.sankuai.sailor.promotion.launch.bussiness.multitask;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

@Keep
public class TaskCreateResponse {

    public long userId;
    public int code;
    public String msg;
    public long taskId;

    public JsonElement rewardDetailVoList;
}
