/*
 * Remote config under the key android_knb_prerender with two switches, prerender on and resource
 * degrade off by default, each kept unless the loaded data sets it.
 */
package com.meituan.android.knb.prerender.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

@KnbConfig(key = "android_knb_prerender")
public final class PrerenderConfig {
    @SerializedName("prerender_switch")
    @Expose
    public boolean prerenderSwitch = true;

    @SerializedName("prerender_resource_degrade_switch")
    @Expose
    public boolean resourceDegradeSwitch = false;
}
