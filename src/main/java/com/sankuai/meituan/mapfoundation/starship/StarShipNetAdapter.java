/*
 * NetConfig subclass that supplies the StarShipInterceptor as its only extra argument and leaves
 * the OkHttpClient builder unchanged.
 */
package com.sankuai.meituan.mapfoundation.starship;

import androidx.annotation.NonNull;

import com.sankuai.meituan.kernel.net.NetConfig;

import okhttp3.OkHttpClient;

public final class StarShipNetAdapter extends NetConfig {
    public final StarShipInterceptor interceptor;

    public StarShipNetAdapter(StarShipInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public final Object[] getExtraArgs() {
        if (this.interceptor != null) {
            return new Object[]{this.interceptor};
        }
        // A null interceptor yields null rather than an empty array.
        return null;
    }

    @Override
    public final void configureClient(@NonNull OkHttpClient.Builder builder) {
        // 不对 OkHttpClient 做额外配置
    }
}
