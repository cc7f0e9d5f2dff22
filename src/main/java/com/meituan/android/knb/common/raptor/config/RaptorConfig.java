/*
 * Holds remote switches for Raptor reporting, each bound by Gson to its @SerializedName key and
 * defaulting to off or an empty whitelist. The one method decides per context whether optimized JS
 * injection applies: it checks a global switch first and a whitelist of uids second.
 */
package com.meituan.android.knb.common.raptor.config;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_raptor")
public final class RaptorConfig {

    @SerializedName("white_screen_detect_enable")
    @Expose
    public boolean whiteScreenDetectEnable = false;

    @SerializedName("web_full_sampled_enable")
    @Expose
    public boolean webFullSampledEnable = false;

    @SerializedName("retrofit_report_enable")
    @Expose
    public boolean retrofitReportEnable = false;

    // 针对 WebFullSampled 的一些修复
    @SerializedName("web_full_sampled_bugfix")
    @Expose
    public boolean webFullSampledBugfix = false;

    @SerializedName("raptor_js_inject_optimized_all_enabled")
    @Expose
    public boolean jsInjectOptimizedAllEnabled = false;

    @SerializedName("raptor_js_inject_optimized_whitelist")
    @Expose
    public List<String> jsInjectOptimizedWhitelist = new ArrayList<>();

    /**
     * Returns true for every context when the global switch is on. Otherwise null startup params,
     * a null whitelist or an empty uid give false. A uid counts only when it equals a whitelist
     * entry exactly, as List.contains compares with equals.
     */
    public final boolean isJsInjectOptimized(KnbContextImpl knbContext) {
        if (jsInjectOptimizedAllEnabled) {
            return true;
        } else if (knbContext.getStartupParams() == null || jsInjectOptimizedWhitelist == null) {
            return false;
        }
        final String knbUid = ((StartupParams) knbContext.getStartupParams()).getKnbUid();
        if (TextUtils.isEmpty(knbUid)) {
            return false;
        }
        return jsInjectOptimizedWhitelist.contains(knbUid);
    }
}
