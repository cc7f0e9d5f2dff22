/*
 * Blacklist of URL set ids, read by Gson from url_set_id, that turns DOM caching off for a
 * matching cache key.
 */
package com.meituan.android.knb.domcache.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * DomCache黑名单配置
 */
@KnbConfig(key = "android_knb_domcache_blackList")
public final class DomCacheBlacklistConfig {

    @SerializedName("url_set_id")
    @Expose
    private List<String> urlSetIds = new ArrayList<>();

    public final boolean isUrlInSet(String url) {
        // A null or empty list, or no exact match, gives false, so a missing config blacklists
        // nothing.
        return urlSetIds != null && !urlSetIds.isEmpty() && urlSetIds.contains(url);
    }
}
