/*
 * Holds three bridge switches registered under the config key android_knb_bridge; each field maps
 * by @SerializedName to a snake_case JSON key, and its initializer gives the value of a fresh
 * instance.
 */
package com.meituan.android.knb.bridge.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

/**
 * bridge相关配置
 */
@KnbConfig(key = "android_knb_bridge")
public final class KnbBridgeConfig {

    @Expose
    @SerializedName("should_append_fsp_resize_js")
    public boolean shouldAppendFspResizeJs = true;

    @Expose
    @SerializedName("openpage_bugfix_switch")
    public boolean openPageBugfixSwitch = true;

    @Expose
    @SerializedName("openpage_alignment_switch")
    public boolean openPageAlignmentSwitch = false;
}
