/*
 * Remote config read under the key android_knb_plugin. Its one switch starts true, so the params
 * plugin stays on unless the loaded data sets params_plugin_switch to false.
 */
package com.meituan.android.knb.plugin.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

@KnbConfig(key = "android_knb_plugin")
public final class ParamsPluginConfig {

    @SerializedName("params_plugin_switch")
    @Expose
    public boolean paramsPluginSwitch = true;
}
