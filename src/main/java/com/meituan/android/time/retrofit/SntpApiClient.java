package com.meituan.android.time.retrofit;

import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.sailor.ability.base.SntpCallFactory;

public final class SntpApiClient {
    public static volatile SntpApiClient instance;
    public ApiClient retrofit;

    /**
     * Requires getInstance to have run first, since retrofit is only assigned there.
     */
    public final Call<SntpNetWorkResult> fetchStandardNetTime(String str) {
        return this.retrofit.create(SntpTimeService.class).getStandardNetTime(str);
    }

    /**
     * Double-checked locking on the volatile instance builds the client only once. The factory is
     * used only by the call that builds it, and later arguments are ignored.
     */
    public static SntpApiClient getInstance(SntpCallFactory sntpCallFactory) {
        if (instance == null) {
            synchronized (SntpApiClient.class) {
                if (instance == null) {
                    SntpApiClient client = new SntpApiClient();
                    ApiClient.Builder builder = new ApiClient.Builder();
                    builder.setBaseUrl("http://api.example/");
                    builder.setCallFactory(sntpCallFactory);
                    // The Gson converter maps the response body onto SntpNetWorkResult.
                    builder.addConverterFactory(GsonConverterFactory.createDefault());
                    client.retrofit = builder.build();
                    instance = client;
                }
            }
        }
        return instance;
    }
}
