/*
 * Feature switches filled from JSON into exposed fields named by each SerializedName; a key
 * missing from the JSON keeps the field default, so urlset id checking and both raptor switches
 * start on and the rest start off.
 */
package com.meituan.android.knb.common.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

@KnbConfig(key = "android_knb_common")
public final class CommonConfig {

    /**
     * urlSetId 准确性校验开关
     */
    @Expose
    @SerializedName("urlsetid_checker_switch")
    public boolean urlsetIdCheckerSwitch = true;

    @Expose
    @SerializedName("raptor_switch")
    public boolean raptorSwitch = true;

    @Expose
    @SerializedName("raptor_js_load_switch")
    public boolean raptorJsLoadSwitch = true;

    @Expose
    @SerializedName("pike_setup_switch")
    public boolean pikeSetupSwitch = false;

    /**
     * The JSON key is trace_id_append_switch, not the field name.
     */
    @Expose
    @SerializedName("trace_id_append_switch")
    public boolean enableTraceId = false;

    @Expose
    @SerializedName("disable_append_monitor_library")
    public boolean disableAppendMonitorLibrary = false;

    @Expose
    @SerializedName("should_add_single_quote")
    public boolean shouldAddSingleQuote = false;

    @Expose
    @SerializedName("pike_push_delete_domcache_switch")
    public boolean pikePushDeleteDomcacheSwitch = false;
}
