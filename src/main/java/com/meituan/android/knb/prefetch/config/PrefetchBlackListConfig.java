/*
 * Remote config under the key android_knb_prefetch_blackList listing URL set ids. PrefetchModule
 * gives no prefetch id to a page whose business id is in this list.
 */
package com.meituan.android.knb.prefetch.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_prefetch_blackList")
public final class PrefetchBlackListConfig  {
    @SerializedName("url_set_id")
    @Expose
    public List<String> urlSetIds = new ArrayList<>();
}
