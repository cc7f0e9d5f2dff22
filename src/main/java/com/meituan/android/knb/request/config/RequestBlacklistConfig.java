/*
 * Config under the key android_knb_request_blackList that holds a url_set_id list. isBlacklisted
 * answers by exact string membership in that list.
 */
package com.meituan.android.knb.request.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_request_blackList")
public final class RequestBlacklistConfig {
    @SerializedName("url_set_id")
    @Expose
    private List<String> urlSetIds = new ArrayList<>();

    public boolean isBlacklisted(String url) {
        // A null list or an empty URL logs a warning and counts as not blacklisted.
        if (urlSetIds == null || TextUtils.isEmpty(url)) {
            KnbLog.warnWithoutContext("knb_request", "KnbRequestBlacklistConfig", "URL_SET_ID 为空");
            return false;
        }
        // This is an exact match only, so a URL that differs by its query or a trailing slash is
        // not listed.
        return urlSetIds.contains(url);
    }
}
