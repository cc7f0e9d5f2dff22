/*
 * Network configuration handed to ServiceRegistry.callFactoryForConfig. configureClient leaves the
 * OkHttp builder untouched.
 */
package com.meituan.android.knb.request;

import androidx.annotation.NonNull;

import com.sankuai.meituan.kernel.net.NetConfig;

import okhttp3.OkHttpClient;

public final class NetClientConfigurator extends NetConfig {

    @Override
    public final void configureClient(@NonNull OkHttpClient.Builder builder) {
        // 使用默认配置
    }
}
