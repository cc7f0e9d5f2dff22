/*
 * Remote config under the key android_knb_prefetch. PrefetchModule only makes a prefetch id when
 * prefetch_switch is true, which is its default, or when no config is loaded.
 */
package com.meituan.android.knb.prefetch.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

@KnbConfig(key = "android_knb_prefetch")
public final class PrefetchConfig {
    @SerializedName("prefetch_switch")
    @Expose
    public boolean prefetchSwitch = true;
}
