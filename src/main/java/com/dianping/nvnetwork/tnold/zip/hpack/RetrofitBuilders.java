package com.dianping.nvnetwork.tnold.zip.hpack;

import com.sankuai.meituan.retrofit2.ApiClient;

/**
 * Starts an ApiClient for one base URL, as {@link ApiClientFactory} does.
 */
public final class RetrofitBuilders {
    private RetrofitBuilders() {
    }

    public static ApiClient.Builder newBuilder(String baseUrl) {
        return ApiClientFactory.newBuilder(baseUrl);
    }
}
