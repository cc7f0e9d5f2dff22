/*
 * Holds the two document-prefetch blacklists, which Gson fills from the JSON fields url_set_id and
 * request_guard_blackList. Each lookup method checks one list for an exact match of the given
 * string, returning false and logging when the list is null or the string is empty.
 */
package com.meituan.android.knb.docPrefetch.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_docPrefetch_blackList")
public final class DocPrefetchBlacklistConfig {

    @SerializedName("url_set_id")
    @Expose
    public List<String> urlSetIds = new ArrayList<>();

    @SerializedName("request_guard_blackList")
    @Expose
    private List<String> requestGuardBlacklist = new ArrayList<>();

    /**
     * Exact, case-sensitive match by List.contains against the url_set_id entries; a null list or
     * a null or empty argument logs and yields false, so bad input never counts as blacklisted.
     */
    public final boolean isInBlacklist(String url) {
        if (urlSetIds == null || TextUtils.isEmpty(url)) {
            KnbLog.m("knb_offline", "KnbDocPrefetchBlacklistConfig", "isInBlacklist failed, params is invalid");
            return false;
        }
        return urlSetIds.contains(url);
    }

    /**
     * Same rule as isInBlacklist, applied to the request_guard_blackList entries instead.
     */
    public final boolean isSsrGuardInBlacklist(String url) {
        if (requestGuardBlacklist == null || TextUtils.isEmpty(url)) {
            KnbLog.m("knb_offline", "KnbDocPrefetchBlacklistConfig", "isSsrGuardInBlacklist failed, params is invalid");
            return false;
        }
        return requestGuardBlacklist.contains(url);
    }
}
