/*
 * Data carrier for a feature write aimed at one business table, with fixed Gson field names.
 */
package com.sankuai.waimai.alita.core.feature;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public final class FeatureRequest {
    @Nullable
    public static FeatureRequest create(String bizName, String tableKey, JSONObject jsonObject) {
        FeatureRequest result = null;
        if (!TextUtils.isEmpty(bizName) && !TextUtils.isEmpty(tableKey)) {
            result = new FeatureRequest();
            result.bizName = bizName;
            result.tableKey = tableKey;
            result.features = jsonObject;
        }
        return result;
    }

    @SerializedName("bizName")
    public String bizName;
    @SerializedName("tableKey")
    public String tableKey;
    @SerializedName("features")
    public JSONObject features;

}
