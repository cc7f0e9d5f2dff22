/*
 * Exposes one HttpClientAdapter over the call factory registered as defaultokhttp, created when
 * getDefaultOkHttpClient first loads DefaultOkHttpHolder.
 */
package com.meituan.android.singleton;

public final class OkHttpSingletons {

    /**
     * holder idiom: created on first access, thread safe
     */
    public static final class DefaultOkHttpHolder {
        public static final HttpClientAdapter client = new HttpClientAdapter(ServiceRegistry.getCallFactory("defaultokhttp"));
    }

    public static HttpClientAdapter getDefaultOkHttpClient() {
        return DefaultOkHttpHolder.client;
    }
}
