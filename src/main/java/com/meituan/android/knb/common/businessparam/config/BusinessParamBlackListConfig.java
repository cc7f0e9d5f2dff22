/*
 * Remote config holding url_set_id values in an exposed Gson field; isInBlackList is an exact
 * contains lookup on that list.
 */
package com.meituan.android.knb.common.businessparam.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务参数化黑名单配置
 */
@KnbConfig(key = "android_knb_business_param_blackList")
public final class BusinessParamBlackListConfig {

    @Expose
    @SerializedName("url_set_id")
    private List<String> urlSetIds = new ArrayList<String>();

    /**
     * A list that JSON set to null, or an empty one, blacklists nothing.
     */
    public final boolean isInBlackList(String urlSetId) {
        if (urlSetIds == null || urlSetIds.isEmpty()) {
            return false;
        }
        return urlSetIds.contains(urlSetId);
    }
}
