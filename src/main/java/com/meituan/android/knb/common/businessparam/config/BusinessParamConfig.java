/*
 * Carries one remote flag, business_param_enable, filled by Gson through its exposed field; it
 * stays false when the JSON leaves it out.
 */
package com.meituan.android.knb.common.businessparam.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

/**
 * 业务参数化开关配置
 */
@KnbConfig(key = "android_knb_business_param")
public final class BusinessParamConfig {

    @Expose
    @SerializedName("business_param_enable")
    private boolean businessParamEnable = false;

    public final boolean getBusinessParamEnable() {
        return businessParamEnable;
    }
}
