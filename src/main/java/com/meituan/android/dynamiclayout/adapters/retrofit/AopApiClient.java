/*
 * Lazily builds one shared Retrofit-based client and exposes GET and POST calls through the
 * FlexboxRequestApi interface. getInstance uses double-checked locking on the volatile instance
 * field, assembling the o0 object from the raw client and converter factory supplied by the two
 * holder classes before publishing it.
 */
package com.meituan.android.dynamiclayout.adapters.retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.o0;
import com.sankuai.sailor.flash.dynamic.FlexboxRequestApi;

import java.util.HashMap;

/**
 * 基于retrofit2封装的请求客户端
 */
public final class AopApiClient {

    public static volatile AopApiClient instance;

    public static AopApiClient getInstance() {
        if (instance == null) {
            synchronized (AopApiClient.class) {
                if (instance == null) {
                    // The client is fully configured before it is assigned to the volatile field,
                    // so threads reading instance do not see it while retrofit is still unset.
                    AopApiClient client = new AopApiClient();
                    o0.e builder = new o0.e();
                    builder.e("http://aop.example/");
                    builder.g(RetrofitRawClientHolder.getRawClient());
                    builder.b(GsonConverterHolder.getConverterFactory());
                    client.retrofit = builder.f();
                    instance = client;
                }
            }
        }
        return instance;
    }

    public o0 retrofit;

    public final Call fetchGet(String requestUrl, HashMap queryParams) {
        // Each call asks retrofit for a FlexboxRequestApi implementation again and hands the
        // resulting Call back to the caller.
        return retrofit.e(FlexboxRequestApi.class).getRequest(requestUrl, queryParams);
    }

    public final Call fetchPost(String requestUrl, HashMap queryParams, HashMap mapbody) {
        return retrofit.e(FlexboxRequestApi.class).postRequest(requestUrl, queryParams, mapbody);
    }
}
