package com.meituan.phoenix.core;

import com.meituan.phoenix.Phoenix;
import com.meituan.phoenix.base_interface.PhoenixInstanceFactory;

import okhttp3.OkHttpClient;

/**
 * Puts a key's CDN fallback into an OkHttp client that is being built: the fallback interceptor
 * is added after the interceptors already there, so it sees their requests.
 */
public final class OkHttpBuilderConfigurer implements PhoenixInstanceFactory {
    private final OkHttpClient.Builder builder;

    public OkHttpBuilderConfigurer(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    @Override
    public Object create(PhoenixConfig config) {
        PhoenixInstance instance = new PhoenixInstance(Phoenix.context, config);
        builder.addInterceptor(instance);
        return instance;
    }
}
