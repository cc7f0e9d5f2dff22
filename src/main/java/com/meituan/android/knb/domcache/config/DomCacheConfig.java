/*
 * Two DOM-cache switches read by Gson, both off by default: one for the module as a whole and one
 * for the default-snapshot fallback.
 */
package com.meituan.android.knb.domcache.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

/**
 * DomCache配置
 */
@KnbConfig(key = "android_knb_domcache")
public final class DomCacheConfig {

    /**
     * Checked in the module constructor; when false, the enabled flag is false regardless of the
     * startup params.
     */
    @SerializedName("domcache_enable")
    @Expose
    private boolean domCacheEnable = false;

    /**
     * Checked only when falling back to the default snapshot held in the offline package.
     */
    @SerializedName("default_domcache_enable")
    @Expose
    private boolean defaultDomCacheEnable = false;

    public final boolean getDefaultDomCacheEnable() {
        return defaultDomCacheEnable;
    }

    public final boolean getDomCacheEnable() {
        return domCacheEnable;
    }


}
