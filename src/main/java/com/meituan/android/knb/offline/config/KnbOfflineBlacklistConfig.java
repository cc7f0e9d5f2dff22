/*
 * Remote-config model, filled by Gson under the key named in its KnbConfig annotation, holding two
 * lists of URL set ids: one for offline bundles and one for preload. Both checks are exact,
 * case-sensitive list lookups. Each returns false, with a warning log, for an empty argument or a
 * null list.
 */
package com.meituan.android.knb.offline.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * KNB 离线包黑名单配置
 * 
 * <p>该配置用于管理KNB离线包功能的黑名单。配置的key为"android_knb_offline_blackList"。
 * </p>
 */
@KnbConfig(key = "android_knb_offline_blackList")
public final class KnbOfflineBlacklistConfig {


    /**
     * 离线包黑名单URL集合ID
     */
    @Expose
    @SerializedName("url_set_id")
    public List<String> urlSetIds = new ArrayList<>();

    /**
     * 预加载黑名单 URL集合ID
     */
    @Expose
    @SerializedName("preload_url_set_id")
    public List<String> preloadUrlSetIds = new ArrayList<>();


    /**
     * 检查 URL 是否在PreLoad黑名单中
     * 
     * @param url 要检查的URL
     * @return 如果URL在PreLoad黑名单中返回true，否则返回false
     */
    public final boolean isInPreloadBlacklist(String url) {
        // A null list is possible if the remote JSON sets the field to null, since that replaces
        // the empty default.
        if (preloadUrlSetIds == null || TextUtils.isEmpty(url)) {
            KnbLog.w("knb_offline", "KnbOfflineBlacklistConfig", "isInPreloadBlacklist failed, params is invalid");
            return false;
        }
        return preloadUrlSetIds.contains(url);
    }

    /**
     * 检查 URL 是否在黑名单中
     * 
     * @param url 要检查的URL
     * @return 如果URL在黑名单中返回true，否则返回false
     */
    public final boolean isInBlacklist(String url) {
        if (urlSetIds == null || TextUtils.isEmpty(url)) {
            KnbLog.w("knb_offline", "KnbOfflineBlacklistConfig", "isInBlacklist failed, params is invalid");
            return false;
        }
        // The argument is compared as a whole string, with no pattern or prefix matching;
        // OfflineUtils passes a bundle id here.
        return urlSetIds.contains(url);
    }
}
