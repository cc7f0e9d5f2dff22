/*
 * Config under the key android_knb_request. Its interceptor_enable flag starts as false, so the
 * getter reports false unless the config sets it to true.
 */
package com.meituan.android.knb.request.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;

@KnbConfig(key = "android_knb_request")
public final class RequestInterceptorConfig {

    @SerializedName("interceptor_enable")
    @Expose
    private boolean interceptorEnabled = false;

    public boolean getInterceptorEnabled() {
        return interceptorEnabled;
    }
}
