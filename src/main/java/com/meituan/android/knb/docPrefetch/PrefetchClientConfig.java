/*
 * Network config for the prefetch call factory; configureClient leaves the OkHttpClient builder as
 * given, adding no settings.
 */
package com.meituan.android.knb.docPrefetch;

import androidx.annotation.NonNull;

import com.sankuai.meituan.kernel.net.NetConfig;

import okhttp3.OkHttpClient;

public final class PrefetchClientConfig extends NetConfig {

    /** 不对 OkHttpClient 做额外配置 */
    @Override
    public final void configureClient(@NonNull OkHttpClient.Builder builder) {
        // do nothing
    }
}
