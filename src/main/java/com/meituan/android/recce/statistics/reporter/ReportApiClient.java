/*
 * Holds one process-wide API client for error uploads. The nested holder's static initializer runs
 * on the first getRetrofit call, so the client is built once, under the JVM's class-initialization
 * locking.
 */
package com.meituan.android.recce.statistics.reporter;

import com.sankuai.meituan.retrofit2.ApiClient;

public final class ReportApiClient {
    public volatile ApiClient retrofit;

    public static ApiClient getRetrofit() {
        return RetrofitHolder.instance.retrofit;
    }

    // 单例模式
    public static final class RetrofitHolder {
        public static final ReportApiClient instance = new ReportApiClient();

        static {
            ApiClient.Builder builder = new ApiClient.Builder();
            builder.setBaseUrl("https://reporting.example");
            builder.setFactoryName("oknv");
            instance.retrofit = builder.build();
        }
    }
}
