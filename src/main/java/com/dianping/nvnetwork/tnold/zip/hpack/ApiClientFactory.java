package com.dianping.nvnetwork.tnold.zip.hpack;

import com.sankuai.meituan.retrofit2.ApiClient;

/**
 * Starts an ApiClient for one base URL; the caller adds its call factory, adapters and converters.
 */
public final class ApiClientFactory {
    private ApiClientFactory() {
    }

    public static ApiClient.Builder newBuilder(String baseUrl) {
        ApiClient.Builder builder = new ApiClient.Builder();
        builder.setBaseUrl(baseUrl);
        return builder;
    }
}
