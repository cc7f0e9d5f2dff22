package com.meituan.android.knb.docPrefetch;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

/**
 * Handed to the prefetch Retrofit builder. It leaves the OkHttp builder exactly as given.
 */
public final class PrefetchClientConfig extends com.sankuai.meituan.kernel.net.b {

    /** 不对 OkHttpClient 做额外配置 */
    @Override
    public final void d(@NonNull OkHttpClient.Builder builder) {
        // do nothing
    }
}
