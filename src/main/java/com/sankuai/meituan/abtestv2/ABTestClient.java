/*
 * Lazily builds one shared client with double-checked locking on the volatile instance field. Its
 * service proxy is created from the API client that ABTestRetrofitFactory.createRetrofit returns.
 * fetchStrategies then calls that service with the platform fixed to "android" and the caller's
 * string as the only variable argument.
 */
package com.sankuai.meituan.abtestv2;

import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.Call;

public final class ABTestClient {

    public static volatile ABTestClient instance;
    public ABTestService service;

    public static ABTestClient getInstance() {
        if (instance == null) {
            synchronized (ABTestClient.class) {
                if (instance == null) {
                    ABTestClient client = new ABTestClient();
                    ApiClient retrofit;
                    try {
                        retrofit = ABTestRetrofitFactory.createRetrofit();
                    } catch (NullPointerException e) {
                        throw new NullPointerException(e.getMessage());
                    }
                    client.service = retrofit.create(ABTestService.class);
                    // Publishing to the volatile field only after service is set means a thread
                    // that sees a non-null instance also sees its service.
                    instance = client;
                }
            }
        }
        return instance;
    }

    public final Call fetchStrategies(String str) {
        ABTestService abTestService = this.service;
        // A null service makes this return null rather than a Call, so callers must check the
        // result before enqueueing or executing it.
        if (abTestService == null) {
            return null;
        }
        return abTestService.getStrategiesFromArena("android", null, str, null, null, false);
    }
}
