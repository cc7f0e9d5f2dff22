/*
 * Remote config under the key android_knb_prerender_blackList listing URL set ids.
 */
package com.meituan.android.knb.prerender.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_prerender_blackList")
public final class PrerenderBlackListConfig {
    @SerializedName("url_set_id")
    @Expose
    public List<String> urlSetIds = new ArrayList<>();

    /**
     * Exact, case-sensitive match: with the list ["a"], "a" gives true and "A" gives false. A null
     * list or an empty id gives false.
     */
    public boolean isUrlInBlackList(String urlSetId){
        if (urlSetIds == null || TextUtils.isEmpty(urlSetId)) {
            return false;
        }
        return urlSetIds.contains(urlSetId);
    }
}
