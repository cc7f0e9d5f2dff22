/*
 * Response to starting a task. startTask reads only code and msg, and a non-zero code shows msg as
 * a toast.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.multitask;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

@Keep
public class TaskCreateResponse {

    public long taskId;

    public int code;

    public String msg;

    public long userId;

    public JsonElement rewardDetailVoList;
}
