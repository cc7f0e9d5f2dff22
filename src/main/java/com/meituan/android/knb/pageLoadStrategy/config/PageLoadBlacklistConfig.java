/*
 * Holds a list of url_set_id values bound by Gson under this config key, and answers whether a
 * given id appears in that list by exact string match.
 */
package com.meituan.android.knb.pageLoadStrategy.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_pageLoadStrategy_blacklist")
public final class PageLoadBlacklistConfig {

    // url_set_id 黑名单列表
    @Expose
    @SerializedName("url_set_id")
    private List<String> urlSetIds = new ArrayList<>();

    /**
     * 判断 urlSetId 是否在黑名单中
     *
     * @param urlSetId 需要判断的 url_set_id
     * @return true 表示命中黑名单
     */
    public boolean isBlacklisted(String urlSetId) {
        // An empty id, or a list that is empty or null (Gson writes null when the JSON value is
        // null), counts as not blacklisted.
        if (TextUtils.isEmpty(urlSetId) || urlSetIds == null || urlSetIds.isEmpty()) {
            return false;
        }
        return urlSetIds.contains(urlSetId);
    }
}
