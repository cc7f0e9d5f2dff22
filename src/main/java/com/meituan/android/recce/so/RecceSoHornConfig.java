package com.meituan.android.recce.so;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Horn config "recce_so" of the recce native library: whether a missing library downgrades the
 * page, how long loading may take, and whether the library may be downloaded.
 */
@Keep
public class RecceSoHornConfig {

    @SerializedName("d_no_so_cache")
    private boolean downgradeWhenNoSoCache = true;

    @SerializedName("time_out")
    private long timeout = 6000L;

    @SerializedName("enable_dynamic_so")
    private boolean enableDynamicSo;

    public boolean isDowngradeWhenNoSoCache() {
        return downgradeWhenNoSoCache;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isEnableDynamicSo() {
        return enableDynamicSo;
    }
}
