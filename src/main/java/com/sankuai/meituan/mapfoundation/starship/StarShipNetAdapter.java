package com.sankuai.meituan.mapfoundation.starship;

import androidx.annotation.NonNull;

import com.sankuai.meituan.mapfoundation.starship.interceptor.InterceptorProvider;

import okhttp3.OkHttpClient;

public final class StarShipNetAdapter extends com.sankuai.meituan.kernel.net.b {
    public final InterceptorProvider interceptor;

    public StarShipNetAdapter(InterceptorProvider provider) {
        this.interceptor = provider;
    }

    @Override
    public final Object[] c() {
        if (this.interceptor != null) {
            return new Object[]{this.interceptor};
        }
        return null;
    }

    @Override
    public final void d(@NonNull OkHttpClient.Builder builder) {
        // 不对 OkHttpClient 做额外配置
    }
}
