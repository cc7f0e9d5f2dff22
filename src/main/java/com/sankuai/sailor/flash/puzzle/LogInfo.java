/*
 * Gson model of a component's log_info block, holding its cid and module id.
 */
package com.sankuai.sailor.flash.puzzle;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LogInfo {
    @SerializedName("cid")
    public String cid;
    @SerializedName("module_id")
    public String moduleId;
}
