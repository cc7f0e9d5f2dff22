/*
 * A network config that sets a 60-second connect timeout on the OkHttp client used by BitmapUtils
 * downloads.
 */
package com.meituan.android.knb.bridge.util;

import androidx.annotation.NonNull;

import com.sankuai.meituan.kernel.net.NetConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class TimeoutClientConfig extends NetConfig {
    @Override
    public final void configureClient(@NonNull OkHttpClient.Builder builder) {
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
    }
}
