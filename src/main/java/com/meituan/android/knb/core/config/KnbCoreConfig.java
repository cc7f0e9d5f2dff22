/*
 * Holds the core switches that Gson fills from the remote config stored under the key
 * android_knb_core, matching each field by its serialized name. Fields keep the defaults written
 * here when their key is absent from the JSON.
 */
package com.meituan.android.knb.core.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

@KnbConfig(key = "android_knb_core")
public final class KnbCoreConfig {
    // 路由总开关
    @SerializedName("router_switch")
    @Expose
    public boolean routerSwitch = true;
    @SerializedName("enable_append_common_params")
    @Expose
    public boolean enableAppendCommonParams = true;
    // 是否添加 loading view group
    @SerializedName("add_loading_view_group")
    @Expose
    public boolean addLoadingViewGroup = true;
    @SerializedName("enable_titans_web_view_settings")
    @Expose
    public boolean enableTitansWebViewSettings = true;
    @SerializedName("lazy_load_native_error_page")
    @Expose
    public boolean lazyLoadNativeErrorPage = false;
    @SerializedName("startup_optimize_enable")
    @Expose
    public boolean startupOptimizeEnable = false;
    // 运行时权限开关
    @SerializedName("permission_request_switch")
    @Expose
    public boolean permissionRequestSwitch = false;
    /**
     * This serialized name is camelCase, unlike the snake_case keys around it, so the remote JSON
     * must spell it exactly as enableParamsProcess.
     */
    @SerializedName("enableParamsProcess")
    @Expose
    public boolean enableParamsProcess;
    /**
     * This field and the ones next to it have no initializer, so they default to false when their
     * key is absent.
     */
    @SerializedName("enable_loc_cityId_param")
    @Expose
    public boolean enableLocCityIdParam;

    @SerializedName("enable_on_resume_crash_fix")
    @Expose
    public boolean enableOnResumeCrashFix;
}
